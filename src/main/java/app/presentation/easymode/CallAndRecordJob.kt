/*
 * Forwards a StartEasyMode event unchanged to the view model's events stream.
 */
package app.presentation.easymode

import app.recorder.event.ViewEvent

class CallAndRecordJob(val viewModel: EasyModeViewModel) {

    suspend operator fun invoke(result: ViewEvent.StartEasyMode) {
        viewModel.events.emit(result)
    }
}
