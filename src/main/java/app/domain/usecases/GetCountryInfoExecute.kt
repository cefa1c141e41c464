/*
 * Reads the country list from the local database when collected and emits it as a single value.
 */
package app.domain.usecases

import country.Country
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class GetCountryInfoExecute(private val useCase: GetCountryInfoUseCaseImpl) : Flow<List<Country>> {
    override suspend fun collect(collector: FlowCollector<List<Country>>) = invoke(collector)

    suspend operator fun invoke(
        collector: FlowCollector<List<Country>>
    ) {
        // Each new collection queries the database again.
        collector.emit(useCase.localDataSource.getCountries())
    }
}
