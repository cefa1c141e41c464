/*
 * Models one serializable entry whose snake_case time and speaker keys map to nullable Kotlin
 * properties.
 */
package com.ellatec.recorder.entity

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only the two times can be missing from input, and startTime alone stays mutable.
 */
@Serializable
@Keep
data class Item(
    val id: Int?,
    val alternatives: List<Alternative?>?,
    @SerialName("end_time")
    val endTime: String? = null,
    @SerialName("speaker_label")
    val speakerLabel: String?,
    @SerialName("start_time")
    var startTime: String? = null,
    val type: String?
)
