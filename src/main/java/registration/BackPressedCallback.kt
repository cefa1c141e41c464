package registration

import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import com.ellatec.onboarding.presentation.register.RegisterFragment

/** Back on the register screen returns to the login screen. */
class BackPressedCallback(private val fragment: RegisterFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        fragment.findNavController().popBackStack()
    }
}
