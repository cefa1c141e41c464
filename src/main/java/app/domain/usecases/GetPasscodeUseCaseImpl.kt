package app.domain.usecases

import app.cache.CacheDataStore
import app.common.CoroutineConfig
import kotlinx.coroutines.flow.flowOn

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
    val settings: CoroutineConfig
) : GetPasscodeUseCase
{
    override fun execute() = GetPasscodeExecute(this).flowOn(settings.dispatcher)
}
