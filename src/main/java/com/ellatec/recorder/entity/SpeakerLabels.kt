/*
 * Holds speaker labels: a channel label, segments and a speaker count, all nullable.
 */
package com.ellatec.recorder.entity

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class SpeakerLabels(
    @SerialName("channel_label")
    val channelLabel: String?,
    val segments: List<Segment>?,
    val speakers: Int?
)
