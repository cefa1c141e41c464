/*
 * Flow body that re-emits every list the call-history use case produces.
 */
package app.recordings

import app.domain.usecases.FetchCallHistoryUseCase
import com.ellatec.recorder.entity.Recording
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/** Emits the stored recordings again, after a rename. */
internal class StoredRecordingsFlow(private val useCase: FetchCallHistoryUseCase) : suspend (FlowCollector<List<Recording>>) -> Unit {
    /**
     * emitAll collects the use case's flow into this collector and returns only once that flow
     * completes.
     */
    override suspend fun invoke(collector: FlowCollector<List<Recording>>) = collector.emitAll(useCase())
}
