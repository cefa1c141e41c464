package app.otp.handlers

import kotlinx.coroutines.flow.FlowCollector
import app.onboarding.event.OtpEvent

// Counts down from 90 once per second, then reports that the timer has finished.
suspend fun countDownOtp(viewModel: OtpViewModel,collector: FlowCollector<Int>) {
    // Decrementing before the emit makes the values run 89 down to 0, and Finished follows one
    // second after 0.
    val totalSeconds = 90
    var timerRemaining = totalSeconds
    var iteration = 0
    while (iteration < totalSeconds) {
        timerRemaining--
        collector.emit(timerRemaining)
        kotlinx.coroutines.delay(1000)
        iteration++
    }

    viewModel.events.emit(OtpEvent.Finished(Unit))
}
