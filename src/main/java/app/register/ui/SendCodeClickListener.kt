/*
 * Handles a tap on the send code button. It logs the tap and rejects an empty phone number with a
 * dialog; otherwise it saves the number and country text and starts Firebase phone verification. A
 * stored session token turns the request into a resend.
 */
package app.register.ui

import android.view.View
import app.util.setMessage
import app.util.showDialog
import com.google.android.material.button.MaterialButton
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import com.ellatec.callrecorder.R
import com.ellatec.onboarding.presentation.register.RegisterFragment
import com.ellatec.callrecorder.feature.onboarding.databinding.FragmentRegisterBinding as RegisterBinding
import java.util.concurrent.TimeUnit

class SendCodeClickListener(
    private val fragment: RegisterFragment,
    private val binding: RegisterBinding,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val btn = view as MaterialButton
        // The event is logged before validation, so empty submissions are counted too.
        fragment.analyticsTracker.forContext(fragment.requireContext()).logEvent("and_otp_ButtonSendCode")
        val number = binding.phoneInput.text
        val btnNext = binding.btnNext
        if (number.isNullOrEmpty()) {
            btnNext.isEnabled = false
            fragment.requireContext().showDialog {
                setMessage("Lütfen bir telefon numarası giriniz.")
                setMessage(fragment.getString(R.string.ok), listener = DialogDismissListener)
            }
            // ReenableSendButton is posted to run 1000 ms later on the view's message queue.
            btnNext.postDelayed(ReenableSendButton(binding), 1000L)
            return
        }
        // Nothing in this method schedules re-enabling on this path.
        btnNext.isEnabled = false
        fragment.viewModel.saveUserInfo(
            binding.phoneInput.text.toString(),
            binding.countrySpinner.text.toString()
        )
        // The spinner text holds the area code shown there, so area code 90 and input 5551234567
        // give +905551234567.
        val message = "+${binding.countrySpinner.text}${binding.phoneInput.text}"
        val session = fragment.viewModel.session
        // A non-null session is passed as the force-resending token. Otherwise both branches share
        // the same number, 90 second timeout, activity and callbacks, and the callbacks receive
        // the outcome.
        if (session != null) {
            // ResendCode
            val options = PhoneAuthOptions.newBuilder(fragment.auth)
                .setPhoneNumber(message)       // Phone number to verify
                .setTimeout(90L, TimeUnit.SECONDS) // Timeout and unit
                .setActivity(fragment.requireActivity())                 // Activity (for callback binding)
                .setCallbacks(fragment.viewModel.callbacks)          // OnVerificationStateChangedCallbacks
                .setForceResendingToken(session)
                .build()
            PhoneAuthProvider.verifyPhoneNumber(options)
        } else {
            //NormalCode
            val options = PhoneAuthOptions.newBuilder(fragment.auth)
                .setPhoneNumber(message)       // Phone number to verify
                .setTimeout(90L, TimeUnit.SECONDS) // Timeout and unit
                .setActivity(fragment.requireActivity())                 // Activity (for callback binding)
                .setCallbacks(fragment.viewModel.callbacks)          // OnVerificationStateChangedCallbacks
                .build()
            PhoneAuthProvider.verifyPhoneNumber(options)
        }
    }
}
