/*
 * Fetches the country list from the use case's remote repository and emits it once to the
 * collector, unchanged.
 */
package recorder.usecase

import country.Country as CountryInfo
import kotlinx.coroutines.flow.FlowCollector

class CountryNumberListFlow(
    private val useCase: CountryNumberListUseCaseImpl
) {
    suspend fun run(collector: FlowCollector<List<CountryInfo>>) {
        val remote = useCase.repository.remote.getCountryNumbers()
        collector.emit(remote)
    }
}
