package app.domain.usecases

import app.common.CoroutineConfig
import app.data.database.DatabaseDataSource
import kotlinx.coroutines.flow.flowOn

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
    val settings: CoroutineConfig
) : SelectedCountryUseCase
{
    override fun execute() = SelectedCountryExecute(this).flowOn(settings.dispatcher)
}
