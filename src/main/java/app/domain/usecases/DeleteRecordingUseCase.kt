package app.domain.usecases

import kotlinx.coroutines.flow.Flow

interface DeleteRecordingUseCase {
    /** Deletes the recording's row, then remembers its id among the deleted ones. */
    fun execute(recordingId: String): Flow<Unit>
}
