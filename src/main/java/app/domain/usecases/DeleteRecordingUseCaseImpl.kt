package app.domain.usecases

import app.cache.CacheDataStore
import app.common.CoroutineConfig
import app.data.database.DatabaseDataSource
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach

/**
 * The `DeleteRecordingUseCaseImpl` is a class that implements a use case that deletes a recording.
 *
 * Property:
 *  * `localDataSource`: A `DatabaseDataSource` that is used to access the data locally.
 *  * `cacheDataSource`: Cache data store.
 *  * `settings`: Coroutine configuration.
 */
internal class DeleteRecordingUseCaseImpl(
    val localDataSource: DatabaseDataSource,
    val cacheDataSource: CacheDataStore,
    private val settings: CoroutineConfig
) : DeleteRecordingUseCase
{
    override fun execute(recordingId: String) = DeleteRecordingExecute(this, recordingId).onEach { DeleteRecordingAction(this, recordingId)() }.flowOn(settings.dispatcher)
}
