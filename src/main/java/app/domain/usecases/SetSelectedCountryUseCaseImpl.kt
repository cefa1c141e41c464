package app.domain.usecases

import app.common.CoroutineConfig
import app.data.database.DatabaseDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

internal class SetSelectedCountryUseCaseImpl(
    val localDataSource: DatabaseDataSource,
    private val settings: CoroutineConfig
) : SetSelectedCountryUseCase{

    /**
     * Cold flow: the country is written on each collection, never at call time; Unit follows the
     * write.
     */
    override fun execute(countryCode: String): Flow<Unit> = flow {
        // Set data
        localDataSource.selectCountry(countryCode)
        // Emit
        emit(Unit)
    }.flowOn(settings.dispatcher)
    // flowOn means that the upstream flow will
    // run on the provided dispatcher
}
