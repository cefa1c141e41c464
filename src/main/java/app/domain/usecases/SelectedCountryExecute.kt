package app.domain.usecases

import country.Country
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SelectedCountryExecute(private val repository: SelectedCountryUseCaseImpl) : Flow<Country?> {
    override suspend fun collect(collector: FlowCollector<Country?>) = invoke(collector)

    fun asFlow(): Flow<Country?> = this

     suspend operator fun invoke(
        FlowCollector: FlowCollector<Country?>
    ) {
        // Emits one value per call; a failing read propagates before any emission.
        FlowCollector.emit(repository.localDataSource.getSelectedCountry())
    }
}
