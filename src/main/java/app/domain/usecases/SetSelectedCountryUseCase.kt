package app.domain.usecases

import kotlinx.coroutines.flow.Flow

interface SetSelectedCountryUseCase {
    /** Selects the country of the given ISO code. */
    fun execute(countryCode: String): Flow<Unit>
}
