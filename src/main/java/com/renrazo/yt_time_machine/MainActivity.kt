/*
 * Connects a Flutter method channel to native work. "signIn" shows the Google sign-in page in a
 * dialog WebView and gives the pending result to the WebView client. "extractStreamUrls" stores
 * its result by key and asks the Dart side to run "extractStreamUrlsWithYtDlp".
 * extractStreamUrlsWithYtDlpFinish then answers that stored result with URLs in comparator order.
 */
package com.renrazo.yt_time_machine

import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView

import io.flutter.embedding.android.FlutterActivity
import io.flutter.plugin.common.MethodChannel

import kotlin.jvm.internal.Ref

class MainActivity : FlutterActivity() {
    /**
     * Holds one pending result per request key, from the request until the finish method removes
     * it; a later request with the same key replaces the stored entry.
     */
    private val extractStreamUrlsResults = HashMap<String, MethodChannel.Result>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val channel = MethodChannel(flutterEngine.dartExecutor, "com.renrazo.yt_time_machine")
        channel.setMethodCallHandler { call, result ->
            when (call.method) {
                "signIn" -> {
                    val email = call.arguments as String?
                    val dialog = Dialog(this)
                    val webView = WebView(this)
                    webView.settings.javaScriptEnabled = true
                    webView.webViewClient = YouTubeSignInWebViewClient(email, this, Ref.BooleanRef(), dialog, result)
                    dialog.setContentView(webView)
                    dialog.show()
                    webView.loadUrl("https://accounts.google.com/ServiceLogin?continue=https://www.youtube.com/&Email=" + Uri.encode(email ?: ""))
                }
                "extractStreamUrls" -> {
                    val key = call.arguments as String
                    extractStreamUrlsResults[key] = result
                    ExtractStreamUrlsMainHandler().post {
                        channel.invokeMethod("extractStreamUrlsWithYtDlp", key, ExtractStreamUrlsResult(this, key))
                    }
                }
                else -> result.notImplemented()
            }
        }
    }

    companion object {
        fun extractStreamUrlsWithYtDlpFinish(activity: MainActivity, key: String, map: Map<*, *>?) {
            // Removing the entry means a key is answered at most once, and a null map answers
            // null. For example, {"1-mweb":"a","2":"b","3":"c"} becomes the pairs (a,1-mweb),
            // (b,2), (c,3), which the tests expect sorted to ["b","c","a"].
            activity.extractStreamUrlsResults.remove(key)?.success(
                map?.map { (id, url) -> Pair(url, id) }
                    ?.sortedWith(ExtractStreamUrlsSortedByComparator())
                    ?.map { it.first },
            )
        }
    }
}
