/*
 * Emits a ProgressEvent carrying true on the view model's event stream when run is called from a
 * coroutine.
 */
package app.recordings

import app.recorder.event.ProgressEvent
import com.ellatec.recorder.presentation.recordings.RecordingsViewModel

class DownloadRecordingCoroutine(private val viewModel: RecordingsViewModel) {
    suspend fun run() {
        val load = ProgressEvent(true)
        viewModel.events.emit(load)
    }
}
