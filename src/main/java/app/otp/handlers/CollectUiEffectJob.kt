/*
 * Collects one-off effects from both the OTP and verification view models and sends each through
 * show, which acts on the fragment. invoke launches the OTP collection as a child coroutine and
 * then collects verification effects itself. It therefore suspends until the scope is cancelled or
 * both flows complete.
 */
package app.otp.handlers

import app.onboarding.event.ErrorEvent
import app.onboarding.event.LoadingEvent
import app.onboarding.event.MessageEvent
import app.onboarding.event.OtpEvent
import app.util.positiveButton
import app.util.showDialog
import com.ellatec.callrecorder.R
import com.ellatec.onboarding.presentation.otp.OtpFragment
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import java.util.concurrent.TimeUnit
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The code screen's effects: when the countdown ends the code is sent again and the countdown
 * restarts; errors and sign-in failures show a dialog; loading disables the verify button.
 */
class CollectUiEffectJob(private val fragment: OtpFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collect returns only when its flow completes, so collecting this inline would hold back
        // the verification effects until then.
        scope.launch { fragment.otpViewModel.events.collect { show(it) } }
        fragment.verificationViewModel.events.collect { show(it) }
    }

    private fun show(effect: Any) {
        // Effects of any other type are ignored.
        when (effect) {
            is OtpEvent.Finished -> with(fragment.verificationViewModel) {
                val options = PhoneAuthOptions.newBuilder(fragment.firebaseAuth)
                    .setPhoneNumber("+$enteredDialCode$enteredNumber")
                    .setTimeout(90L, TimeUnit.SECONDS)
                    .setActivity(fragment.requireActivity())
                    .setCallbacks(fragment.otpViewModel.phoneAuthCallbacks)
                // With a stored resend token, the SMS is requested as a resend of the earlier
                // verification.
                session?.let { options.setForceResendingToken(it) }
                // The timeout matches the 90 seconds that countDownOtp counts down.
                PhoneAuthProvider.verifyPhoneNumber(options.build())
            }
            is OtpEvent.CodeSent -> {
                // VerifyButtonClickListener reads this id when it builds the credential.
                fragment.verificationViewModel.sentVerificationId = effect.id
                // Launched in the view's lifecycle scope, so the timer is cancelled when the view
                // is destroyed.
                fragment.viewLifecycleOwner.lifecycleScope.launch { fragment.otpViewModel.timer() }
            }
            is LoadingEvent -> fragment.viewBinding.btnNext.isEnabled = !effect.isLoading
            is ErrorEvent -> alert(effect.message)
            is MessageEvent -> alert(effect.message)
        }
    }

    /**
     * Shows the message with a single OK button.
     */
    private fun alert(message: String) = fragment.requireContext().showDialog {
        setMessage(message)
        positiveButton(fragment.getString(R.string.ok))
    }
}
