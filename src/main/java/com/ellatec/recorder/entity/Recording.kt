package com.ellatec.recorder.entity

/**
 * A recording as the app shows it: local (type 0) or from the call history (type 1, size 0).
 * The fields follow the columns of the recording table.
 */
data class Recording(
    val id: String,
    val title: String,
    val path: String,
    val date: String,
    var duration: Int,
    var size: Int,
    var favorite: Boolean,
    val type: Int,
    val transcription: String,
)
