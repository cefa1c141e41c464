/*
 * Emits the current Boolean from the cache's passcode read once per collection, as a one-shot
 * flow.
 */
package app.domain.usecases

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

internal class GetPasscodeExecute(private val useCase: GetPasscodeUseCaseImpl) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) = invoke(collector)

    /**
     * asFlow returns this same instance.
     */
    fun asFlow(): Flow<Boolean> = this

    suspend operator fun invoke(
        collector: FlowCollector<Boolean>
    ) {
        // first() cancels the store flow after one value.
        collector.emit(useCase.cacheDataSource.readPassCode().first())
    }
}
