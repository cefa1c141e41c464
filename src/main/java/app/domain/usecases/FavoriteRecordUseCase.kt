/*
 * Contract for setting a recording's favourite flag, returning a Unit flow.
 */
package app.domain.usecases

import kotlinx.coroutines.flow.Flow

interface FavoriteRecordUseCase {
    fun execute(params: FavoriteRecordParams): Flow<Unit>
}
