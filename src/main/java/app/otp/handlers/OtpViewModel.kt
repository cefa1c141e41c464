/*
 * Turns Firebase phone-auth callbacks into events on a shared flow and runs a resend countdown
 * whose seconds left go into a state flow. Each callback launches in viewModelScope because
 * emitting on the shared flow suspends. Loading is switched off with LoadingState(false) before a
 * sent code is announced and after a failure is reported. The id from onCodeSent is stored in
 * verificationId for later use. timer() must run in a coroutine and emits OtpEvent.Finished on
 * events once the count ends.
 */
package app.otp.handlers

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.FirebaseException
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthProvider
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.onboarding.event.ErrorEvent
import app.onboarding.event.LoadingEvent as LoadingState
import app.onboarding.event.OnboardingEvent
import app.onboarding.event.OtpEvent

class OtpViewModel : ViewModel() {
    /**
     * With no replay and no buffer, emit waits until every current collector takes the value, and
     * a value emitted while nothing collects is lost.
     */
    val events = MutableSharedFlow<OtpEvent>()
    val eventFlow = events.asSharedFlow()

    /**
     * Holds Progress(0) until timer() writes its first count, which is 89 because the countdown
     * decrements 90 before emitting, and its last is 0.
     */
    private val state = MutableStateFlow<OnboardingEvent>(OnboardingEvent.Progress(0))
    private val stateHolder = state.asStateFlow()

    var verificationId: String? = null

    val phoneAuthCallbacks =
        object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            override fun onVerificationCompleted(credential: PhoneAuthCredential) {
                Log.d("PHONE_AUTH", "onVerificationCompleted:$credential")
                viewModelScope.launch {
                    emitLoadingState()
                }
            }

            override fun onVerificationFailed(ex: FirebaseException) {
                viewModelScope.launch {
                    // A null message is sent as an empty string.
                    events.emit(ErrorEvent(ex.localizedMessage ?: ""))
                    emitLoadingState()
                }
            }

            override fun onCodeSent(
                verificationId: String,
                token: PhoneAuthProvider.ForceResendingToken
            ) {
                // The qualified this is needed because the parameter has the same name as the
                // property.
                this@OtpViewModel.verificationId = verificationId
                viewModelScope.launch {
                    emitLoadingState()
                    events.emit(OtpEvent.CodeSent(verificationId))
                }
            }
        }

    private suspend fun emitLoadingState() {
        events.emit(LoadingState(false))
    }

    /** The countdown's seconds left, as [OnboardingEvent.Progress]. */
    val timerState get() = stateHolder

    /** Counts 90 seconds down into [timerState], then reports [OtpEvent.Finished]. */
    suspend fun timer() = countDownOtp(this) { state.value = OnboardingEvent.Progress(it) }

    /** No SMS is read on the device: the user types the code. */
    fun startOTPListener(context: Context) {}
}
