/*
 * Drives easy mode. initializeEasyMode runs the start request and turns each response or error
 * into events through the call-and-record jobs. remainingSeconds builds a countdown flow from the
 * call timer. events is the only mutable stream; eventFlow and effects expose it.
 */
package app.presentation.easymode

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.recorder.event.UiEvent
import errors.ErrorMapper
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import recorder.usecase.InitializeEasyModeUseCaseImpl

/** Starts easy mode for a number on the CR server and counts down the time left to call. */
class EasyModeViewModel(
    private val useCase: InitializeEasyModeUseCaseImpl,
    val errorMapper: ErrorMapper,
) : ViewModel() {
    val events = MutableSharedFlow<UiEvent>()
    /**
     * Returns the same mutable flow, so holders of eventFlow can emit into it.
     */
    val eventFlow get() = events
    /**
     * This read-only view is what the screen collects effects from.
     */
    val effects = events.asSharedFlow()

    /**
     * The flow is cold, so each collection runs its own timer.
     */
    fun remainingSeconds() = flow { with(CallTimerCoroutine(this@EasyModeViewModel)) { callTimer() } }

    fun initializeEasyMode(phone: String) {
        // Because catch comes after onEach, it also handles failures thrown while handling a
        // response.
        InitializeResponseFlow(useCase(phone))
            .onEach { CallAndRecordJob(this)(it) }
            .catch { CallAndRecordErrorJob(this@EasyModeViewModel)(it) }
            .launchIn(viewModelScope)
    }
}
