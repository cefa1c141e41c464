package login

import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import com.ellatec.callrecorder.R
import com.ellatec.onboarding.presentation.login.LoginFragment

/** Back on the login screen leaves the app. */
class LoginBackPressedCallback(private val fragment: LoginFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        fragment.requireActivity().finish()
    }
}

/** The login button opens the register screen. */
class LoginButtonClickListener(private val fragment: LoginFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.navigationHelper.navigate(fragment.findNavController(), R.id.action_loginFragment_to_registerFragment)
    }
}
