package app.domain.usecases

import app.common.CoroutineConfig
import app.data.database.DatabaseDataSource

/**
 * Exposes localDataSource publicly so GetCountryInfoExecute can read from it.
 */
internal class GetCountryInfoUseCaseImpl(
    val localDataSource: DatabaseDataSource,
    private val settings: CoroutineConfig) : GetCountryInfoUseCase
