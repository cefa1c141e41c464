package app.domain.usecases

import kotlinx.coroutines.flow.Flow

interface UpdateTranscribeFileRecordUseCase {
    /** Stores params.title as the transcription file of the recording params.recordId. */
    fun execute(params: RecordTitleEdit): Flow<Unit>
}
