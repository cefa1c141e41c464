package app.otp.handlers

import android.view.View
import com.ellatec.callrecorder.feature.onboarding.databinding.FragmentOtpBinding
import com.ellatec.onboarding.presentation.otp.OtpFragment

/** Signs in with the typed code against the verification the code was sent for. */
class VerifyButtonClickListener(
    private val fragment: OtpFragment,
    private val binding: FragmentOtpBinding,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val viewModel = fragment.verificationViewModel
        viewModel.getCredential(binding.otpView.text.toString(), viewModel.sentVerificationId)
    }
}
