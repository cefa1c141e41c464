package app.presentation.easymode

import com.ellatec.callrecorder.feature.recorder.databinding.FragmentEasyModeBinding
import com.ellatec.recorder.presentation.easymode.EasyModeFragment
import kotlinx.coroutines.CoroutineScope

/* The easy-mode screen's jobs under the names its fragment and listeners use. */

typealias EasyModeBinding = FragmentEasyModeBinding

/** Handles the view model's effects: errors, the started easy mode and its expiry. */
fun UiEffectListener(easyModeFragment: EasyModeFragment): suspend CoroutineScope.() -> Unit = { collectUiEffect(easyModeFragment) }

/** Handles the record screen's billing answer: start easy mode, or the paywall. */
fun CallStateListener(easyModeFragment: EasyModeFragment): suspend CoroutineScope.() -> Unit = { collectUiState(easyModeFragment) }

suspend fun onEasyModeClick(fragment: EasyModeFragment, binding: EasyModeBinding) = ContactPermissionJob(fragment, binding)()

suspend fun onEasyModeStarted(fragment: EasyModeFragment) = CallTimerJob(fragment).run()
