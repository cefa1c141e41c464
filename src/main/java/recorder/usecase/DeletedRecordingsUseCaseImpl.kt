package recorder.usecase

import app.cache.AppService
import app.cache.CacheDataStore
import app.common.CoroutineConfig
import kotlinx.coroutines.flow.flow

/** use cases interfaces impls */
class DeletedRecordingsUseCaseImpl(
    cacheDataSource: CacheDataStore,
    val coroutineSettings: CoroutineConfig?
) : RecordingCache {
    /**
     * Typed as the interface, so users see only AppService members.
     */
    val cacheDataSource: AppService = cacheDataSource

    override fun getDeletedRecordingList() = flow { DeletedRecordingsFlow(this@DeletedRecordingsUseCaseImpl).run(this) }
}
