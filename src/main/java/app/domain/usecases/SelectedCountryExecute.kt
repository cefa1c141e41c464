/*
 * Emits the selected country from the local database once per collection; a null result is emitted
 * as null.
 */
package app.domain.usecases

import country.Country
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SelectedCountryExecute(private val useCase: SelectedCountryUseCaseImpl) : Flow<Country?> {
    override suspend fun collect(collector: FlowCollector<Country?>) = invoke(collector)

    /**
     * asFlow returns this same instance.
     */
    fun asFlow(): Flow<Country?> = this

    suspend operator fun invoke(
        collector: FlowCollector<Country?>
    ) {
        collector.emit(useCase.localDataSource.getSelectedCountry())
    }
}
