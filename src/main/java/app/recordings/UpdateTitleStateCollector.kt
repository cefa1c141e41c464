package app.recordings

import app.recorder.event.ViewEvent
import com.ellatec.recorder.presentation.recordings.RecordingsViewModel
import kotlinx.coroutines.flow.update

internal class UpdateTitleStateCollector(
    private val viewModel: RecordingsViewModel,
) {
    // Replaces the current UI state with the latest recordings list.
    fun collect(state: ViewEvent.CallHistory) {
        // The previous value is ignored, so each emission fully replaces the state.
        viewModel.mutableState.update { state }
    }
}
