/*
 * Serializable transcript segment mapped from snake_case keys; only the start and end times
 * default to null, so by default kotlinx.serialization requires the other keys to be present.
 */
package com.ellatec.recorder.entity

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class AudioSegment(
    val id: Int?,
    @SerialName("end_time")
    val endTime: String?=null,
    @SerialName("speaker_label")
    val speakerLabel: String?,
    @SerialName("start_time")
    val startTime: String?=null,
    val transcript: String?,
    val items:List<Int>?
)
