/*
 * Holds one decoded transcription result with its items, speaker labels, transcripts and audio
 * segments; SerialName maps the two Kotlin names that differ from their snake_case input keys.
 */
package com.ellatec.recorder.entity

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keep retains this class through code shrinking; speakerLabels alone defaults to null.
 */
@Serializable
@Keep
data class Results(
    var items: List<Item>?,
    @SerialName("speaker_labels")
    val speakerLabels: SpeakerLabels? = null,
    val transcripts: List<Transcript>?,
    @SerialName("audio_segments")
    val audioSegments: List<AudioSegment>?
) {
    override fun toString(): String {
        return "Results(items=$items, speakerLabels=$speakerLabels, transcripts=$transcripts, audioSegments=$audioSegments)"
    }
}
