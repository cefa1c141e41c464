package app.domain.usecases

import app.domain.models.RecordTitleEdit
import kotlinx.coroutines.flow.FlowCollector

internal class UpdateTranscribeFileRecordExecute(private val useCase: UpdateTranscribeFileRecordUseCaseImpl,
                                        private val params: RecordTitleEdit) {
    suspend operator fun invoke(FlowCollector: FlowCollector<Unit>) {
        // Passes params.title as the second argument; Unit is emitted only once the update
        // returns.
        useCase.localDataSource.updateTranscribeFileRecord(params.recordId, params.title)
        FlowCollector.emit(Unit)
    }
}
