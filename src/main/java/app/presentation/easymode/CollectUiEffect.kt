/*
 * Collects the easy-mode view model's effects and turns each into a UI change on the fragment. An
 * error state shows an alert with one OK button. A start event reveals the description and, on
 * success, launches the started handler and the call-permission check as separate coroutines. A
 * call-expiry event hides the description. The function suspends while collecting, so it must be
 * called from a coroutine.
 */
package app.presentation.easymode

import androidx.lifecycle.lifecycleScope
import com.ellatec.callrecorder.R
import com.ellatec.recorder.presentation.easymode.EasyModeFragment
import app.recorder.event.ErrorState
import app.recorder.event.ViewEvent
import app.util.DismissDialogHandler
import app.util.alert
import app.util.positiveButton
import app.util.hide as makeGone
import app.util.show as makeVisible
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

suspend fun collectUiEffect(fragment: EasyModeFragment) {
            fragment
                .easyModeViewModel
                .effects
                .collect { effect ->
                    when (effect) {
                        is ErrorState -> fragment.requireContext().alert {
                            setTitle(fragment.getString(R.string.error_title))
                            setMessage(effect.message)
                            positiveButton(fragment.getString(R.string.ok), DismissDialogHandler)
                        }
                        is ViewEvent.StartEasyMode -> {
                            fragment.viewBinding.tvDesc.makeVisible()

                            // success is a nullable Boolean, so null counts as not successful; if
                            // neither success nor error is true, the description stays visible
                            // with its current text.
                            if (effect.response.success == true) {
                                // Launched in the view lifecycle scope so it does not block the
                                // collector and is cancelled when the fragment's view is
                                // destroyed.
                                fragment.viewLifecycleOwner.lifecycleScope.launch {
                                    onEasyModeStarted(fragment)
                                }

                                // recordingLine is what is passed as the number for the call dialog.
                                // Null becomes an empty string.
                                val phoneNumber = fragment.recorderViewModel.recordingLine ?: ""
                                // Runs independently of the started handler above, so the
                                // permission check does not wait for it to finish.
                                fragment.viewLifecycleOwner.lifecycleScope.launch {
                                    checkCallPhonePermission(
                                        fragment,
                                        phoneNumber
                                    )
                                }
                            } else if (effect.response.error == true) {
                                fragment.viewBinding.tvDesc.text =
                                    fragment.getString(R.string.invalid_phone_number)
                            }
                        }

                        is ViewEvent.CallExpire -> {
                            // Only hides the description; its text is left as it was for the next
                            // start event.
                            fragment.viewBinding.tvDesc.makeGone()
                        }
                    }
                }
    }
