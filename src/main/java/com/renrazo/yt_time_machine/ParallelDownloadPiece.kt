/*
 * Holds four read-only values per piece: job, start, end and index.
 */
package com.renrazo.yt_time_machine

class ParallelDownloadPiece(val job: Int, val start: Long, val end: Long, val index: Int)
