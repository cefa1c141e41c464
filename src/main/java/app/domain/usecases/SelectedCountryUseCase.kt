package app.domain.usecases

import country.Country
import kotlinx.coroutines.flow.Flow

interface SelectedCountryUseCase {
    /** The selected country, or null while none is selected. */
    fun execute(): Flow<Country?>
}
