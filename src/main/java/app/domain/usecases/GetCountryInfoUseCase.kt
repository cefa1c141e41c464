/*
 * Contract giving the country list as a flow of lists.
 */
package app.domain.usecases

import country.Country
import kotlinx.coroutines.flow.Flow

interface GetCountryInfoUseCase {
    fun execute(): Flow<List<Country>>
}
