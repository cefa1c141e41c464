/*
 * Stores a given country list through the use case's local repository and emits nothing.
 */
package recorder.usecase

import country.Country as CountryInfo

class CountryNumberListSaveFlow(
    private val useCase: CountryNumberListUseCaseImpl
) {
    suspend fun invoke(list: List<CountryInfo>) {
        useCase.repository.local.saveCountries(list)
    }
}
