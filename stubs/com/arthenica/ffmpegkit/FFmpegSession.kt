// Stand-in for ffmpeg-kit's FFmpegSession, ReturnCode, Statistics and SessionState (com.arthenica:ffmpeg-kit): one run of a command and what it reports.
package com.arthenica.ffmpegkit

class FFmpegSession private constructor(internal val arguments: Array<String>) {
    var state = SessionState.CREATED
        internal set
    var returnCode: ReturnCode? = null
        internal set
    var failStackTrace: String? = null
        internal set

    /** Filled when the run ends: the output's size in bytes and its time in milliseconds. */
    val statistics: MutableList<Statistics> = mutableListOf()

    companion object {
        @JvmStatic
        fun create(arguments: Array<String>) = FFmpegSession(arguments)
    }
}

class ReturnCode internal constructor(val value: Int) {
    override fun toString() = value.toString()
}

class Statistics internal constructor(val size: Long, val time: Int)

enum class SessionState { CREATED, RUNNING, FAILED, COMPLETED }
