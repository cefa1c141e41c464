/*
 * Emits ProgressEvent(true) on the view model's events when a fetch starts.
 */
package app.recordings

import app.recorder.event.ProgressEvent

class FetchCallHistoryStart(
    private val viewModel: RecordingsViewModel
) {
    suspend operator fun invoke() {
        viewModel.events.emit(ProgressEvent(true))
    }
}
