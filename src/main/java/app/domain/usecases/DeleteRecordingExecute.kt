package app.domain.usecases

import kotlinx.coroutines.flow.FlowCollector

internal class DeleteRecordingExecute(private val useCase: DeleteRecordingUseCaseImpl,
                             private val recordingId: String) {
    suspend operator fun invoke(
        FlowCollector: FlowCollector<Unit>
    ) {
        // Unit is emitted only after the delete returns; a failing delete emits nothing.
        useCase.localDataSource.deleteRecording(recordingId)
        FlowCollector.emit(Unit)
    }
}
