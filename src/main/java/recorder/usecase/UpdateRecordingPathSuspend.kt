package recorder.usecase

import recorder.data.RecordingParams
import kotlinx.coroutines.flow.FlowCollector

// Stores the file name, size and duration of the request one after another, then signals completion.
internal suspend fun UpdateRecordingPathSuspend(
    collector: FlowCollector<Unit>,
    useCase: UpdateRecordingPathUseCaseImpl,
    request: RecordingParams
) {
    val store = useCase.store.databaseDataSource
    store.updateRecordingPath(request.id, request.fileName)
    store.updateRecordingSize(request.size, request.id)
    store.updateRecordingDuration(request.duration, request.id)
    // Emitted only after all three updates return; if one throws, later fields stay unwritten and
    // nothing is emitted.
    collector.emit(Unit)
}
