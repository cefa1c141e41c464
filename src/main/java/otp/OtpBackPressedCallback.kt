package otp

import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import com.ellatec.onboarding.presentation.otp.OtpFragment

/** Back on the code screen returns to the register screen, to change the number. */
class OtpBackPressedCallback(private val fragment: OtpFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        fragment.findNavController().popBackStack()
    }
}
