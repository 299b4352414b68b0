package com.renrazo.yt_time_machine

/**
 * No looper or queue is used, so blocks run on the caller's thread.
 */
class ExtractStreamUrlsMainHandler internal constructor() {
    // Runs the block right away on the calling thread.
    fun post(block: () -> Unit) {
        block.invoke()
    }
}
