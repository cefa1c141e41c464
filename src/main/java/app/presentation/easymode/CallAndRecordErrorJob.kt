/*
 * Maps a failure through errorMapper and emits it as an ErrorState event.
 */
package app.presentation.easymode

import app.recorder.event.ErrorState

class CallAndRecordErrorJob(val viewModel: EasyModeViewModel) {

    suspend operator fun invoke(error: Throwable) {
        viewModel.events.emit(ErrorState(viewModel.errorMapper.map(error)))
    }
}
