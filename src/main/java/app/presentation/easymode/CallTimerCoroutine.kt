package app.presentation.easymode

import app.recorder.event.ViewEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class CallTimerCoroutine(val viewModel: EasyModeViewModel) {
    suspend fun FlowCollector<Int>.callTimer() {

        // Emits the remaining seconds (59 down to 0), one per second, then reports the expiry
        var remaining = 60
        repeat(60) {
            emit(--remaining)
            delay(1000L)
        }

        // Sent after the last one-second delay, about 60 seconds after collection starts, and goes
        // to the view model's event flow, not to this collector.
        viewModel.eventFlow.emit(ViewEvent.CallExpire(Unit))

    }
}
