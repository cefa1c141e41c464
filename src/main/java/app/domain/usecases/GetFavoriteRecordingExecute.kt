package app.domain.usecases

import kotlinx.coroutines.flow.FlowCollector

internal class GetFavoriteRecordingExecute(private val useCase: GetFavoriteRecordingUseCaseImpl) {
    suspend operator fun invoke(
        FlowCollector: FlowCollector<RecordingEntity?>
    ) {
        // The emitted value may be null; collectors must handle it.
        FlowCollector.emit(useCase.localDataSource.getFavoriteRecording())
    }
}
