/*
 * Runnable that sets the register screen's send button enabled when it runs.
 */
package app.register.ui

import com.ellatec.callrecorder.feature.onboarding.databinding.FragmentRegisterBinding

/** Enables the send button again. */
class ReenableSendButton(private val binding: FragmentRegisterBinding) : Runnable {
    override fun run() {
        binding.btnNext.isEnabled = true
    }
}
