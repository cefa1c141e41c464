package app.domain.usecases

import kotlinx.coroutines.flow.FlowCollector

internal class SelectedCountryExecute(private val repository: SelectedCountryUseCaseImpl) {
     suspend operator fun invoke(
        FlowCollector: FlowCollector<String>
    ) {
        // Emits one value per call; a failing read propagates before any emission.
        FlowCollector.emit(repository.localDataSource.getSelectedCountry())
    }
}
