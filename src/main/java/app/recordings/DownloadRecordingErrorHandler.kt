/*
 * Reports a throwable by mapping it with the view model's error mapper and emitting the result as
 * an ErrorState event.
 */
package app.recordings

import app.recorder.event.ErrorState

class DownloadRecordingErrorHandler(
    private val viewModel: RecordingsViewModel
) {
    suspend fun handle(t: Throwable) {
        viewModel.events.emit(
            ErrorState(
                viewModel.errorMapper.map(
                    t
                )
            )
        )
    }
}
