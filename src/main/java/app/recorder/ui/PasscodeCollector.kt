package app.recorder.ui

import app.recorder.event.ViewEvent

/** Hands the passcode setting to the screen as PasscodeEnabled. */
internal class PasscodeCollector(private val viewModel: RecordViewModel) : suspend (Boolean) -> Unit {
    override suspend fun invoke(enabled: Boolean) {
        viewModel.eventChannel.emit(ViewEvent.PasscodeEnabled(enabled))
    }
}
