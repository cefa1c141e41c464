package usecase

import country.Country
import kotlinx.coroutines.flow.Flow

interface CountryNumberListUseCase {
    /** Fetches the CR country numbers, stores them locally and emits them. */
    operator fun invoke(): Flow<List<Country>>
}
