package app.domain.usecases

import app.cache.CacheDataStore
import app.common.CoroutineConfig

/**
 * The `GetPasscodeUseCaseImpl` is a class that implements a use case that reads the stored
 * preferences holding the passcode.
 *
 * Property:
 *  * `cacheDataSource`: Cache data store that the preferences are read from.
 *  * `settings`: Coroutine configuration.
 */
internal class GetPasscodeUseCaseImpl(
    val cacheDataSource: CacheDataStore,
    private val settings: CoroutineConfig
) : GetPasscodeUseCase
