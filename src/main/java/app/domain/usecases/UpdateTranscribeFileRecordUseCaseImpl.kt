package app.domain.usecases

import app.common.CoroutineConfig
import app.data.database.DatabaseDataSource
import kotlinx.coroutines.flow.flowOn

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
    val settings: CoroutineConfig
) : UpdateTranscribeFileRecordUseCase
{
    override fun execute(params: RecordTitleEdit) = UpdateTranscribeFileRecordExecute(this, params).flowOn(settings.dispatcher)
}
