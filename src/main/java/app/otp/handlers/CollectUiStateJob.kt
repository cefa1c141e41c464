/*
 * Keeps the OTP screen in step with two streams: the countdown text and the sign-in state. The
 * timer collection is launched as a child, so both streams are collected at once.
 */
package app.otp.handlers

import app.onboarding.event.OnboardingEvent
import app.util.getFormattedDuration
import com.ellatec.onboarding.presentation.otp.OtpFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The countdown's text; once signed in with the code, the registration is validated. */
class CollectUiStateJob(private val fragment: OtpFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch {
            fragment.otpViewModel.timerState.collect {
                if (it is OnboardingEvent.Progress) fragment.viewBinding.tvTimer.text = it.value.getFormattedDuration()
            }
        }
        fragment.verificationViewModel.stateFlow.collect {
            // Only SmsCodeReceived starts validation; other states are ignored.
            if (it is OnboardingEvent.SmsCodeReceived) fragment.verificationViewModel.validateRegister()
        }
    }
}
