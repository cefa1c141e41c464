/*
 * Reads favorite recordings from the local database on collection and passes the list downstream
 * as one emission.
 */
package app.domain.usecases

import com.ellatec.recorder.entity.Recording
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class GetFavoriteRecordingExecute(private val useCase: GetFavoriteRecordingUseCaseImpl) : Flow<List<Recording>> {
    /**
     * collect simply forwards to invoke, so the query only runs when collected.
     */
    override suspend fun collect(collector: FlowCollector<List<Recording>>) = invoke(collector)

    suspend operator fun invoke(
        collector: FlowCollector<List<Recording>>
    ) {
        // Emits the favourites stored at that moment, once per call.
        collector.emit(useCase.localDataSource.getFavoriteRecording())
    }
}
