/*
 * Maps a fetch error through the view model's error mapper and emits it as an ErrorState event.
 */
package app.recordings

import app.recorder.event.ErrorState

class FetchCallHistoryFailure(
    private val viewModel: RecordingsViewModel
) {
    suspend operator fun invoke(error: Throwable) {
        viewModel.events.emit(ErrorState(viewModel.errorMapper.map(error)))
    }
}
