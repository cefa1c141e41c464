package app.onboarding.domain

import com.ellatec.cr.api.entities.QuickRegisterRequest
import kotlinx.coroutines.flow.FlowCollector
import app.onboarding.OnboardingRemoteDataStore
import registration.QuickRegisterResult
import result.orThrow

/**
 * Flow body of [QuickRegisterUseCaseImpl]: performs the quick registration
 * through the remote data store and emits the result.
 *
 * @param useCase    Outer use case that holds the data store.
 * @param request    Quick registration request captured by the flow.
 */
class QuickRegisterEmitter(
    val useCase: QuickRegisterUseCaseImpl,
    val request: QuickRegisterRequest,
) {

    /**
     * Performs the quick registration call and emits its result.
     *
     * @param collector The FlowCollector<QuickRegisterResult> that receives emitted values.
     */
    suspend fun emit(collector: FlowCollector<QuickRegisterResult>) {
        // Resolve the remote data store from the outer use case
        val dataStore: OnboardingRemoteDataStore =
            useCase.dependencies.source as OnboardingRemoteDataStore

        // Call quickRegister and emit the result
        collector.emit(dataStore.quickRegister(request).orThrow())
    }
}
