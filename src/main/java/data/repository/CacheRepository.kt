/*
 * Exposes the given cache data store as dataSource, typed as AppService.
 */
package data.repository

import app.cache.AppService
import app.cache.CacheDataStore

class CacheRepository(
    cacheDataSource: CacheDataStore
) {
    val dataSource: AppService = cacheDataSource
}
