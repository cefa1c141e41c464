package app.recordings

import app.recorder.event.ViewEvent

class UploadErrorCoroutine(
    private val viewModel: RecordingsViewModel
) {

    suspend fun run() {
        // Signals a failed transcription with no detail; the payload is always Unit.
        viewModel.events.emit(ViewEvent.TranscribeFailed(Unit))
    }
}
