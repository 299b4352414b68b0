/*
 * Forwards a Flutter channel reply to MainActivity.extractStreamUrlsWithYtDlpFinish with the
 * stored activity and key; error and notImplemented pass null.
 */
package com.renrazo.yt_time_machine

import io.flutter.plugin.common.MethodChannel

class ExtractStreamUrlsResult(
    private val activity: MainActivity,
    private val key: String,
) : MethodChannel.Result {
    override fun success(result: Any?) {
        // A non-null result that is not a Map throws ClassCastException here.
        MainActivity.extractStreamUrlsWithYtDlpFinish(activity, key, result as Map<*, *>?)
    }

    override fun error(
        errorCode: String,
        errorMessage: String?,
        errorDetails: Any?,
    ) = MainActivity.extractStreamUrlsWithYtDlpFinish(activity, key, null)

    override fun notImplemented() = MainActivity.extractStreamUrlsWithYtDlpFinish(activity, key, null)
}
