package app.domain.usecases

import app.common.CoroutineConfig
import app.data.database.DatabaseDataSource

/**
 * The `UpdateTranscribeFileRecordUseCaseImpl` is a class that implements a use case that updates
 * the transcription file of a recording.
 *
 * Property:
 *  * `localDataSource`: A `DatabaseDataSource` that is used to access the data locally.
 *  * `settings`: Coroutine configuration.
 */
internal class UpdateTranscribeFileRecordUseCaseImpl(
    val localDataSource: DatabaseDataSource,
    private val settings: CoroutineConfig
) : UpdateTranscribeFileRecordUseCase
