package app.domain.usecases

import app.domain.models.FavoriteRecordParams
import kotlinx.coroutines.flow.FlowCollector

internal class FavoriteRecordExecute(private val useCase: FavoriteRecordUseCaseImpl,
                            private val params: FavoriteRecordParams) {
    suspend operator fun invoke(FlowCollector: FlowCollector<Unit>) {
        // Argument order is favorite then recordId; Unit is emitted only after the write returns.
        useCase.localDataSource.setFavorite(params.favorite, params.recordId)
        FlowCollector.emit(Unit)
    }
}
