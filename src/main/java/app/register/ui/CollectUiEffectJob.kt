/*
 * Collects events from the register view model for as long as run stays suspended. A loading event
 * disables the next button while loading is true. An error event shows a dialog with the invalid
 * phone number text and an ok entry whose listener does nothing.
 */
package app.register.ui

import app.util.setMessage
import app.util.showDialog
import com.ellatec.callrecorder.R
import com.ellatec.onboarding.presentation.register.RegisterFragment
import app.onboarding.event.LoadingEvent as ButtonStateEffect
import app.onboarding.event.ErrorEvent

class CollectUiEffectJob(private val fragment: RegisterFragment) {
    suspend fun run() {
        fragment.viewModel.events.collect { effect ->
            when (effect) {
                is ButtonStateEffect -> {
                    val btn = fragment.viewBinding.btnNext
                    btn.isEnabled = !effect.isLoading
                }

                is ErrorEvent -> {
                    fragment.requireContext().showDialog {
                        setMessage(
                            fragment.getString(R.string.invalid_phone_number))
                        setMessage(fragment.getString(R.string.ok), listener = DialogNoOpListener)
                    }
                }
            }
        }
    }

}
