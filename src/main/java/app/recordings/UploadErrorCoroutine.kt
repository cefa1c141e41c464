package app.recordings

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

import app.recorder.event.ViewEvent

class UploadErrorCoroutine(
    private val viewModel: RecordingsViewModel
) {

    suspend fun run() {
        // Signals a failed transcription with no detail; the payload is always Unit.
        viewModel.events.emit(ViewEvent.TranscribeFailed(Unit))
    }

    /** Runs [run] in the view model's scope (the Java callers start it this way). */
    fun launch() = viewModel.viewModelScope.launch { run() }
}
