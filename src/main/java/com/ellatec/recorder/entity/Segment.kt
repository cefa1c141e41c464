/*
 * Describes one speaker-labelled time span with its ItemX entries; start and end times stay
 * strings, read from start_time and end_time, and every field may be null.
 */
package com.ellatec.recorder.entity

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class Segment(
    @SerialName("end_time")
    val endTime: String?,
    val items: List<ItemX>?,
    @SerialName("speaker_label")
    val speakerLabel: String?,
    @SerialName("start_time")
    val startTime: String?
) {
    override fun toString(): String {
        return "Segment(endTime=$endTime, items=$items, speakerLabel=$speakerLabel, startTime=$startTime)"
    }
}
