package app.domain.usecases

import app.common.CoroutineConfig
import app.data.database.DatabaseDataSource
import kotlinx.coroutines.flow.flowOn

/**
 * The `GetFavoriteRecordingUseCaseImpl` is a class that implements a use case that reads the
 * favorite recordings.
 *
 * Property:
 *  * `localDataSource`: A `DatabaseDataSource` that is used to read the data locally.
 *  * `settings`: Coroutine configuration.
 */
internal class GetFavoriteRecordingUseCaseImpl(
    val localDataSource: DatabaseDataSource,
    private val settings: CoroutineConfig) : GetFavoriteRecordingUseCase
{
    override fun execute() = GetFavoriteRecordingExecute(this).flowOn(settings.dispatcher)
}
