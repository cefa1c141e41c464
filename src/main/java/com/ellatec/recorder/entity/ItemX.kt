/*
 * Carries a speaker label with start and end time strings, read from snake_case keys; unlike Item,
 * none has a default.
 */
package com.ellatec.recorder.entity

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class ItemX(
    @SerialName("end_time")
    val endTime: String?,
    @SerialName("speaker_label")
    val speakerLabel: String?,
    @SerialName("start_time")
    val startTime: String?
)
