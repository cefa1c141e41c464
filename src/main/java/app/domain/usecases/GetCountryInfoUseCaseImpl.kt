/*
 * Builds a country-list flow whose database read runs on the configured dispatcher, because flowOn
 * shifts the upstream collection there.
 */
package app.domain.usecases

import app.common.CoroutineConfig
import app.data.database.DatabaseDataSource
import kotlinx.coroutines.flow.flowOn

internal class GetCountryInfoUseCaseImpl(
    val localDataSource: DatabaseDataSource,
    private val settings: CoroutineConfig) : GetCountryInfoUseCase
{
    override fun execute() = GetCountryInfoExecute(this).flowOn(settings.dispatcher)
}
