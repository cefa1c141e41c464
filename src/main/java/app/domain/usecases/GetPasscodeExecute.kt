package app.domain.usecases

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

internal class GetPasscodeExecute(private val useCase: GetPasscodeUseCaseImpl) {
    suspend operator fun invoke(
        FlowCollector: FlowCollector<Preferences>
    ) {
        // first() takes one preferences snapshot; later changes are not emitted.
        FlowCollector.emit(useCase.cacheDataSource.getPreferences().first())
    }
}
