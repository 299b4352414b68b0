/*
 * Robolectric tests call the activity's channel handler directly through the stub messenger's
 * platform map and record each success value in answers, dropping errors and notImplemented. One
 * test checks that sign-in answers the YouTube cookie only once; the other checks URL order and
 * null answers.
 */
package com.renrazo.yt_time_machine

import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * setup() runs onCreate, which registers the channel handler under the channel name.
     */
    private val messenger = Robolectric.buildActivity(MainActivity::class.java).setup().get().flutterEngine.dartExecutor
    private val answers = ArrayList<Any?>()

    private fun call(method: String, arguments: Any?) =
        messenger.platform["com.renrazo.yt_time_machine"]!!.onMethodCall(
            MethodCall(method, arguments),
            object : MethodChannel.Result {
                override fun success(result: Any?) { answers.add(result) }

                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {}

                override fun notImplemented() {}
            },
        )

    @Test
    fun signInAnswersYouTubeCookiesOnce() {
        call("signIn", "a@b.c")
        // setContentView puts the WebView as the only child of the dialog's content view.
        val webView = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as WebView
        assertEquals("https://accounts.google.com/ServiceLogin?continue=https://www.youtube.com/&Email=a%40b.c", shadowOf(webView).lastLoadedUrl)
        val client = shadowOf(webView).webViewClient
        assertEquals(true, webView.settings.javaScriptEnabled)
        client.onPageFinished(webView, "https://www.youtube.com/")
        // Before any cookie is set, a finished YouTube page adds no answer.
        assertEquals(listOf<Any>(), answers)
        CookieManager.getInstance().setCookie("https://www.youtube.com", "SAPISID=x")
        client.onPageFinished(webView, "https://www.youtube.com/")
        // A second finished page after the cookie is set adds nothing, so answers stays at one
        // entry.
        client.onPageFinished(webView, "https://m.youtube.com/")
        assertEquals(listOf("SAPISID=x"), answers)
    }

    @Test
    fun extractStreamUrlsPutsMwebLastOrAnswersNull() {
        // The fake Dart side returns a map only for key "v" and null for any other key.
        messenger.dart["com.renrazo.yt_time_machine"] = MethodChannel.MethodCallHandler { call, result ->
            result.success(if (call.arguments == "v") mapOf("1-mweb" to "a", "2" to "b", "3" to "c") else null)
        }
        call("extractStreamUrls", "v")
        // With no Dart handler, the stub's invokeMethod calls notImplemented, and the test expects
        // that request to be answered with null.
        messenger.dart.clear()
        call("extractStreamUrls", "v")
        // The URL of "1-mweb" ("a") is expected last.
        assertEquals(listOf(listOf("b", "c", "a"), null), answers)
    }
}
