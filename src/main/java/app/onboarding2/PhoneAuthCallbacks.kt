/*
 * Turns Firebase phone-verification callbacks into onboarding view-model state and events. When a
 * code is sent, the resending token and verification ID are stored on the view model before a
 * VerificationCodeSent event is emitted. A failure emits an ErrorEvent instead. Each of the three
 * callbacks clears the loading state in viewModelScope.
 */
package app.onboarding2

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.onboarding.event.ErrorEvent
import app.onboarding.event.OnboardingEvent
import com.google.firebase.FirebaseException
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthProvider
import kotlinx.coroutines.launch

class PhoneAuthCallbacks(
    private val viewModel: OnboardingViewModel
) : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
    override fun onCodeSent(
        verificationId: String,
        token: PhoneAuthProvider.ForceResendingToken
    ) {
        // Save the verification ID and resending token for later use.

        viewModel.session = token
        viewModel.sentVerificationId = verificationId
        viewModel.viewModelScope.launch {
            viewModel.emitLoadingState(false)
            viewModel.eventChannel.emit(OnboardingEvent.VerificationCodeSent(verificationId))
        }
    }

    /**
     * Auto-completed verification only logs the credential and clears loading; the credential is
     * not stored on the view model.
     */
    override fun onVerificationCompleted(credential: PhoneAuthCredential) {
        Log.d("PHONE_AUTH", "onVerificationCompleted:$credential")
        viewModel.viewModelScope.launch { viewModel.emitLoadingState(false) }
    }

    override fun onVerificationFailed(ex: FirebaseException) {
        // A null localized message becomes empty error text, and loading is cleared only after the
        // error has been emitted.
        viewModel.viewModelScope.launch {
            viewModel.eventChannel.emit(
                ErrorEvent(
                    message = ex.localizedMessage ?: ""
                )
            )
            viewModel.emitLoadingState(false)
        }
    }
}
