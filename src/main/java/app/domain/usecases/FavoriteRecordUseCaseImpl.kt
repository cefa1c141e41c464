package app.domain.usecases

import app.common.CoroutineConfig
import app.data.database.DatabaseDataSource
import kotlinx.coroutines.flow.flowOn

/**
 * The `FavoriteRecordUseCaseImpl` is a class that implements a use case that sets or clears
 * the favorite flag of a recording.
 *
 * Property:
 *  * `localDataSource`: A `DatabaseDataSource` that is used to access the data locally.
 *  * `settings`: Coroutine configuration.
 */
internal class FavoriteRecordUseCaseImpl(
    val localDataSource: DatabaseDataSource,
    val settings: CoroutineConfig) : FavoriteRecordUseCase
{
    override fun execute(params: FavoriteRecordParams) = FavoriteRecordExecute(this, params).flowOn(settings.dispatcher)
}
