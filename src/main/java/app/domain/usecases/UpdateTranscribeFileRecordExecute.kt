/*
 * Stores a transcript for a recording in the local database on each collection, then emits one
 * Unit.
 */
package app.domain.usecases

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UpdateTranscribeFileRecordExecute(private val useCase: UpdateTranscribeFileRecordUseCaseImpl,
                                        private val params: RecordTitleEdit) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) = invoke(collector)

    suspend operator fun invoke(FlowCollector: FlowCollector<Unit>) {
        // The title field of RecordTitleEdit carries the transcript text here.
        useCase.localDataSource.updateRecordingTranscript(params.recordId, params.title)
        FlowCollector.emit(Unit)
    }
}
