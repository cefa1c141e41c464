package recorder.usecase

import app.common.CoroutineConfig
import app.data.database.DatabaseDataSource
import kotlinx.coroutines.flow.flow

/**
 * Holds the database source that SearchRecordingsSuspend reads; coroutineSettings may be null.
 */
internal class SearchRecordingsUseCaseImpl(
    val databaseDataSource: DatabaseDataSource,
    val coroutineSettings: CoroutineConfig?
) : SearchRecordingsUseCase {
    override fun searchRecordings(text: String) = flow { SearchRecordingsSuspend(this, this@SearchRecordingsUseCaseImpl, text) }
}
