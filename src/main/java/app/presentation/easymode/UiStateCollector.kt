/*
 * Collects the recorder view model's uiState while the fragment's view is at least STARTED.
 */
package app.presentation.easymode

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.ellatec.recorder.presentation.easymode.EasyModeFragment

class UiStateCollector(private val fragment: EasyModeFragment) {
    suspend fun collectUiState() {
        // Collection is cancelled on stop and restarted on start.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            fragment.recorderViewModel.uiState.collect {
            }
        }
    }
}
