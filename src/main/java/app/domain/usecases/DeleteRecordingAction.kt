/*
 * Marks a recording id as deleted in the cache store.
 */
package app.domain.usecases

import kotlinx.coroutines.flow.first

internal class DeleteRecordingAction(private val useCase: DeleteRecordingUseCaseImpl,
                            private val recordingId: String) {
    suspend operator fun invoke() {
        // first() waits for one emission; an empty flow throws.
        useCase.cacheDataSource.saveDeletedRecordingId(recordingId).first()
    }
}
