/*
 * Shows the easy mode view model's remaining seconds in the fragment's description text.
 */
package app.presentation.easymode

import com.ellatec.callrecorder.R
import com.ellatec.recorder.presentation.easymode.EasyModeFragment
import kotlinx.coroutines.flow.collectLatest

class CallTimerJob(private val fragment: EasyModeFragment) {
    suspend fun run() {
        // Suspends for as long as the seconds flow keeps emitting.
        fragment.easyModeViewModel.remainingSeconds()
            .collectLatest { seconds ->
                fragment.viewBinding.description.text =
                    fragment.getString(R.string.easy_mode_desc, seconds)
            }
    }
}
