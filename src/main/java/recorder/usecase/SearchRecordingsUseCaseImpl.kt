package recorder.usecase

import app.data.database.DatabaseDataSource

/**
 * Holds the database source that SearchRecordingsSuspend reads; settingsStore may be null.
 */
internal class SearchRecordingsUseCaseImpl(
    val databaseDataSource: DatabaseDataSource,
    val settingsStore: CoroutineConfig?
) : SearchRecordingsUseCase {
}
