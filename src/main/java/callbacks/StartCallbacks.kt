package callbacks

import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import com.ellatec.callrecorder.R
import com.ellatec.onboarding.presentation.start.StartFragment

/** Back on the start screen leaves the app. */
internal class BackPressedCallback(private val fragment: StartFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        fragment.requireActivity().finish()
    }
}

/** The start button moves on to the paywall. */
internal class ClickListener(private val fragment: StartFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.findNavController().navigate(R.id.action_startFragment_to_paywallFragment)
    }
}
