/*
 * Gives the recorder's use cases one place to reach the remote source, the cache and the local
 * database. Calls made through remote return plain values instead of Either results.
 */
package recorder.usecase

import app.cache.CacheDataStore
import app.data.database.DatabaseDataSource
import com.ellatec.common.domain.mapper.DomainException
import datasource.RemoteDataSourceRef
import errors.ErrorResult
import result.Either
import result.Failure
import result.Success

/**
 * The recorder's repository: the CR server's data, each failure thrown as a [DomainException],
 * and the local database.
 */
class RecorderRepository(
    remoteDataStore: RemoteDataSourceRef,
    val cache: CacheDataStore,
    private val localDatabase: DatabaseDataSource? = null,
) {
    val remote = Remote(remoteDataStore)
    /**
     * Has a value only when a database was passed to the constructor. Reading it from a repository
     * built without one throws.
     */
    val local: DatabaseDataSource get() = localDatabase!!

    class Remote(private val source: RemoteDataSourceRef) {
        suspend fun getCallHistory() = source.getCallHistory().orThrow()
        suspend fun getCountryNumbers() = source.getCountryNumbers().orThrow()
        suspend fun initializeEasyMode(token: String) = source.initializeEasyMode(token).orThrow()
        suspend fun getDynamicConfig() = source.getDynamicConfig().orThrow()

        /**
         * Unwraps a remote call's result. A Success gives its data, and a Failure's ErrorResult
         * becomes the thrown exception's payload.
         */
        private fun <S> Either<S, ErrorResult>.orThrow(): S = when (this) {
            is Success -> data
            is Failure -> throw DomainException(error)
        }
    }
}
