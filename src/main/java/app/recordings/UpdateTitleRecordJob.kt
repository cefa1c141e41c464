/*
 * Starts a collection in the view model's scope that runs StoredRecordingsFlow on the use case's
 * dispatcher, wraps each list as CallHistory and writes it into the view model state.
 */
package app.recordings

import androidx.lifecycle.viewModelScope
import com.ellatec.recorder.presentation.recordings.RecordingsViewModel
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class UpdateTitleRecordJob(
    private val viewModel: RecordingsViewModel,
) {
    fun run() {
        val useCase = viewModel.fetchCallHistoryUseCase
        // Each run call starts another independent collection, which ends only when viewModelScope
        // is cancelled.
        MappedListFlow(
            flow(StoredRecordingsFlow(useCase))
                .flowOn(useCase.settings.dispatcher)
        )
            .onEach(UpdateTitleStateCollector(viewModel)::collect)
            .launchIn(viewModel.viewModelScope)
    }
}
