/*
 * Renames a recording in the local database each time this flow is collected, then emits a single
 * Unit.
 */
package app.domain.usecases

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class EditTitleRecordExecute(private val useCase: EditTitleRecordUseCaseImpl,
                             private val params: RecordTitleEdit) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) = invoke(collector)


    suspend operator fun invoke(FlowCollector: FlowCollector<Unit>) {
        useCase.localDataSource.updateRecordingName(params.recordId, params.title)
        // An exception from the update skips this emit.
        FlowCollector.emit(Unit)
    }
}
