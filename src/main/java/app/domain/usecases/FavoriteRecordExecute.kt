/*
 * Sets a recording's favorite flag in the local database on every collection, then emits one Unit.
 */
package app.domain.usecases

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FavoriteRecordExecute(private val useCase: FavoriteRecordUseCaseImpl,
                            private val params: FavoriteRecordParams) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) = invoke(collector)

    suspend operator fun invoke(FlowCollector: FlowCollector<Unit>) {
        // Argument order is flag first, then record id.
        useCase.localDataSource.setFavorite(params.favorite, params.recordId)
        FlowCollector.emit(Unit)
    }
}
