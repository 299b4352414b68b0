/*
 * Watches page loads in a sign-in WebView. On a Google identifier page it clicks the
 * #identifierNext element once, but only if an email was given. On a YouTube page it saves the
 * YouTube cookies to shared preferences when they include one of the listed names. The completed
 * flag lets only the first match dismiss the dialog and answer the result.
 */
package com.renrazo.yt_time_machine

import android.app.Dialog
import android.content.Context
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient

import io.flutter.plugin.common.MethodChannel

import kotlin.jvm.internal.Ref

class YouTubeSignInWebViewClient(
    private val email: String?,
    private val activity: MainActivity,
    private val completed: Ref.BooleanRef,
    private val dialog: Dialog,
    private val result: MethodChannel.Result,
) : WebViewClient() {
    /**
     * Set on the first auto-click, so later identifier page loads don't click again.
     */
    private var autoNextDone = false

    override fun onPageFinished(
        view: WebView?,
        url: String?,
    ) {
        super.onPageFinished(view, url)
        if (!autoNextDone && !email.isNullOrBlank() && url != null &&
            url.contains("accounts.google.com") && url.contains("identifier")
        ) {
            autoNextDone = true
            view?.evaluateJavascript(
                "(function(){var b=document.querySelector('#identifierNext button')" +
                    "||document.querySelector('#identifierNext');if(b){b.click();}})();",
                null,
            )
        }
        if (url != null && (url.startsWith("https://www.youtube.com") || url.startsWith("https://m.youtube.com"))) {
            // Null cookies become an empty string, so the checks below simply fail.
            val cookies = CookieManager.getInstance().getCookie("https://www.youtube.com") ?: ""
            if (cookies.contains("SAPISID") || cookies.contains("__Secure-3PAPISID") || cookies.contains("SID=")) {
                activity.applicationContext.getSharedPreferences("timetube_auth", Context.MODE_PRIVATE)
                    .edit()
                    .putString("yt_cookies", cookies)
                    .apply()
                CookieManager.getInstance().flush()
                // Cookies are still saved on later matches, but the reply to Flutter happens only
                // once.
                if (!completed.element) {
                    completed.element = true
                    dialog.dismiss()
                    result.success(cookies)
                }
            }
        }
    }
}
