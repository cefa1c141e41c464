/*
 * Collects the recorder view model's events. A billing success starts easy mode with the number
 * typed in the field, and a billing failure opens the paywall. All other events are ignored.
 */
package app.presentation.easymode

import android.content.Intent
import com.ellatec.recorder.presentation.easymode.EasyModeFragment
import com.ellatec.recorder.presentation.paywall.PaywallActivity
import app.recorder.event.ViewEvent
import kotlinx.coroutines.flow.collect

suspend fun collectUiState(fragment: EasyModeFragment) {
            fragment
                .recorderViewModel
                .events.collect { state ->
                    if (state is ViewEvent.BillingSuccess) {

                        // The text is read when the event arrives, so an empty field passes an
                        // empty string.
                        fragment.easyModeViewModel
                            .initializeEasyMode(fragment.viewBinding.etPhoneNumber.text.toString())
                    } else if (state is ViewEvent.BillingFailed) {
                        val context = fragment.requireContext()
                        context.startActivity(Intent(context, PaywallActivity::class.java))
                    }
                }
    }
