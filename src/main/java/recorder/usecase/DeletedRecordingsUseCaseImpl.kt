package recorder.usecase

import app.cache.AppService
import app.cache.CacheDataStore
import app.common.CoroutineConfig

/** use cases interfaces impls */
class DeletedRecordingsUseCaseImpl(
    cacheDataSource: CacheDataStore,
    val storage: CoroutineConfig?
) : RecordingCache {
    /**
     * Typed as the interface, so users see only AppService members.
     */
    val cacheDataSource: AppService = cacheDataSource
}
