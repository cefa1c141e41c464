/*
 * Reads only the first value of the cache's deleted-recording-id flow and emits that one list to
 * the collector.
 */
package recorder.usecase

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

/** deleted recordings flow */
class DeletedRecordingsFlow(
    private val useCase: DeletedRecordingsUseCaseImpl
) {
    suspend fun run(collector: FlowCollector<List<String>>) {
        val deletedIds = useCase.cacheDataSource.readDeletedRecordingId().first()
        collector.emit(deletedIds)
    }
}
