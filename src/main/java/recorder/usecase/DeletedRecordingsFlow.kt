package recorder.usecase

import kotlinx.coroutines.flow.FlowCollector

/** deleted recordings flow */
class DeletedRecordingsFlow(
    private val useCase: DeletedRecordingsUseCaseImpl
) {
    /**
     * Deleted ids come only from the local cache, never from remote.
     */
    suspend fun run(collector: FlowCollector<List<String>>) {
        val cloud = androidx.activity.a0_2.G(useCase.cacheDataSource.readDeletedRecordingId())
        collector.emit(cloud)
    }
}
