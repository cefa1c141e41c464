package app.domain.usecases

import app.common.CoroutineConfig
import app.data.database.DatabaseDataSource

/**
 * The `SelectedCountryUseCaseImpl` is a class that implements a use case that returns the
 * currently selected country.
 *
 * Property:
 *  * `localDataSource`: A `DatabaseDataSource` that is used to read the data locally.
 *  * `settings`: Coroutine configuration.
 */
internal class SelectedCountryUseCaseImpl(
    val localDataSource: DatabaseDataSource,
    private val settings: CoroutineConfig
) : SelectedCountryUseCase
