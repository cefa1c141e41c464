/*
 * Decodes a transcript held as JSON text in a StringBuilder and emits it to the view model as a
 * TranscribeSuccess event, logging the raw text first.
 */
package app.recordings

import android.util.Log
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.ellatec.recorder.entity.Transcription
import com.ellatec.recorder.presentation.recordings.RecordingsViewModel
import app.recorder.event.ViewEvent
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class TranscriptionDisplayCoroutine(
    private val transcriptJson: StringBuilder,
    private val viewModel: RecordingsViewModel
) {
    suspend fun run() {
        Log.i("TRANSCRIBE", transcriptJson.toString())
        val json = Json.Default
        val jsonText = transcriptJson.toString()
        // Json.Default throws on unknown keys or malformed text, and in that case nothing is
        // emitted.
        val transcript = json.decodeFromString<Transcription>(jsonText)
        val event = ViewEvent.TranscribeSuccess(transcript)
        viewModel.events.emit(event)
    }

    /** Runs [run] in the view model's scope (the Java callers start it this way). */
    fun launch() = viewModel.viewModelScope.launch { run() }
}
