package app.domain.usecases

import kotlinx.coroutines.flow.FlowCollector

internal class GetCountryInfoExecute(private val useCase: GetCountryInfoUseCaseImpl) {
    suspend operator fun invoke(
        FlowCollector: FlowCollector<CountryEntity>
    ) {
        // Emits once per call with the country info stored at that moment.
        FlowCollector.emit(useCase.localDataSource.getCountryInfo())
    }
}
