package app.domain.usecases

import app.domain.models.RecordTitleEdit
import kotlinx.coroutines.flow.FlowCollector

internal class EditTitleRecordExecute(private val useCase: EditTitleRecordUseCaseImpl,
                             private val params: RecordTitleEdit) {

    suspend operator fun invoke(FlowCollector: FlowCollector<Unit>) {
        // Unit is emitted only after editTitle returns; a failing edit emits nothing.
        useCase.localDataSource.editTitle(params.recordId, params.title)
        FlowCollector.emit(Unit)
    }
}
