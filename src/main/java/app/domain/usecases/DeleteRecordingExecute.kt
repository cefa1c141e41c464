/*
 * Removes a recording from the local database each time this flow is collected, then emits Unit
 * once.
 */
package app.domain.usecases

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DeleteRecordingExecute(private val useCase: DeleteRecordingUseCaseImpl,
                             private val recordingId: String) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) = invoke(collector)

    suspend operator fun invoke(
        FlowCollector: FlowCollector<Unit>
    ) {
        useCase.localDataSource.removeRecording(recordingId)
        // Emits after removal, so downstream onEach runs afterward.
        FlowCollector.emit(Unit)
    }
}
