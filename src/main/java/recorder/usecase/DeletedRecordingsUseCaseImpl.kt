package recorder.usecase

import app.cache.CacheDataStore
import app.cache.CacheDataStoreImpl
import config.CoroutineConfig

/** use cases interfaces impls */
class DeletedRecordingsUseCaseImpl(
    cacheDataSource: CacheDataStoreImpl,
    val storage: CoroutineConfig?
) : RecordingCache {
    /**
     * Typed as the interface, so users see only CacheDataStore members.
     */
    val cacheDataSource: CacheDataStore = cacheDataSource
}
