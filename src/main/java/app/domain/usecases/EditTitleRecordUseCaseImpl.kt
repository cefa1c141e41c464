package app.domain.usecases

import app.common.CoroutineConfig
import app.data.database.DatabaseDataSource
import kotlinx.coroutines.flow.flowOn

/**
 * The `EditTitleRecordUseCaseImpl` is a class that implements a use case that edits the title of a recording.
 *
 * Property:
 *  * `localDataSource`: A `DatabaseDataSource` that is used to access the data locally.
 *  * `settings`: Coroutine configuration.
 */
internal class EditTitleRecordUseCaseImpl(
    val localDataSource: DatabaseDataSource,
    val settings: CoroutineConfig
) : EditTitleRecordUseCase
{
    override fun execute(params: RecordTitleEdit) = EditTitleRecordExecute(this, params).flowOn(settings.dispatcher)
}
