/*
 * Starts a call-history refresh for a list of recordings and the ids of deleted ones. invoke wraps
 * both in a RecordingsUi, then launches a flow in viewModelScope. That flow runs the execute step,
 * passes each emitted item to the merge step on the use case's dispatcher, and for each item
 * starts a second collection of the fetch use case. The second flow wraps each list in
 * ViewEvent.CallHistory, writes it into the view model's mutable state and emits
 * ProgressEvent(false) when it ends. Errors from either flow go through the view model's error
 * mapper as ErrorState events.
 */
package app.recordings

import app.domain.usecases.FetchCallHistoryUseCase
import app.recorder.event.ErrorState
import app.recorder.event.ProgressEvent
import app.recorder.event.ViewEvent
import com.ellatec.recorder.entity.Recording
import com.ellatec.recorder.entity.RecordingsUi
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import recorder.usecase.CallHistoryExecuteFlow
import recorder.usecase.CallHistoryMergeFlow
import recorder.usecase.CallHistoryUseCaseImpl
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.update
import androidx.lifecycle.viewModelScope

class FetchCallHistoryResult(
    private val viewModel: RecordingsViewModel,
    private val recordings: List<Recording>
) {
    /**
     * Returns as soon as the flow is launched; results and errors arrive later through the view
     * model's state and events.
     */
    suspend operator fun invoke(
        deletedIds: List<String>
    ) {
        // This requires callHistoryUseCase to be a CallHistoryUseCaseImpl. Otherwise the cast
        // throws ClassCastException before anything is launched.
        val useCase = viewModel.callHistoryUseCase as CallHistoryUseCaseImpl
        val ui = RecordingsUi(recordings, deletedIds)

        // The call history is fetched, merged and stored on the use case's dispatcher; then the
        // stored list is read and shown.
        flow { CallHistoryExecuteFlow(useCase).run(this) }
            .onEach { CallHistoryMergeFlow(ui, useCase).invoke(it) }
            .flowOn(useCase.dispatcher)
            .onEach { CallHistoryCollector(viewModel)(it) }
            .catch { CallHistoryErrorHandler(viewModel)(it) }
            .launchIn(viewModel.viewModelScope)
    }

    private class CallHistoryCollector(private val viewModel: RecordingsViewModel) {
        suspend operator fun invoke(list: List<Recording>) {
            // A ClassCastException from these casts is thrown inside the outer onEach, so the
            // outer catch reports it.
            MappingFlow(
                (viewModel.fetchCallHistoryUseCase as FetchCallHistoryUseCase).invoke()
                    .flowOn((viewModel.fetchCallHistoryUseCase as FetchCallHistoryUseCase).dispatcher)
            )()
                .onEach { ResponseUpdater(viewModel)(it) }
                .onCompletion { LoadingFinished(viewModel)() }
                .catch { ErrorEmitter(viewModel)(it) }
                .launchIn(viewModel.viewModelScope)
        }

        private class MappingFlow(
            private val source: Flow<List<Recording>>
        ) {
            operator fun invoke(): Flow<ViewEvent.CallHistory> = flow {
                source.collect {
                    emit(ViewEvent.CallHistory(it))
                }
            }
        }

        private class ResponseUpdater(private val viewModel: RecordingsViewModel) {
            suspend operator fun invoke(
                value: ViewEvent.CallHistory
            ) {
                // Replaces the whole state with a new CallHistory built from the emitted list,
                // ignoring the previous value.
                viewModel.mutableState.update {
                    ViewEvent.CallHistory(value.response)
                }
            }
        }

        /**
         * Runs from onCompletion, which sits before catch, so it fires both on a normal end and on
         * failure, before ErrorEmitter reports the error.
         */
        private class LoadingFinished(private val viewModel: RecordingsViewModel) {
            suspend operator fun invoke() {
                viewModel.events.emit(ProgressEvent(false))
            }
        }

        private class ErrorEmitter(private val viewModel: RecordingsViewModel) {
            suspend operator fun invoke(error: Throwable) {
                viewModel.events.emit(ErrorState(viewModel.errorMapper.map(error)))
            }
        }
    }

    /**
     * Handles failures of the execute, merge and collector steps; errors inside the inner launched
     * flow are caught by ErrorEmitter instead.
     */
    private class CallHistoryErrorHandler(private val viewModel: RecordingsViewModel) {
        suspend operator fun invoke(error: Throwable) {
            viewModel.events.emit(ErrorState(viewModel.errorMapper.map(error)))
        }
    }
}
