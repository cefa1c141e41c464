package app.onboarding.domain

import com.ellatec.voltran.api.entities.RegisterRequest
import kotlinx.coroutines.flow.FlowCollector
import app.onboarding.OnboardingRemoteDataStore
import registration.RegisterResult
import result.orThrow

/**
 * Flow body of [VoltranRegisterUseCaseImpl]: registers through the remote
 * data store and emits the result.
 *
 * @param useCase    Outer use case that holds the data store.
 * @param request    Registration request captured by the flow.
 */
class VoltranRegisterEmitter(
    val useCase: VoltranRegisterUseCaseImpl,
    val request: RegisterRequest,
) {

    /**
     * Performs the registration call and emits its result.
     *
     * @param collector The FlowCollector<RegisterResult> that receives emitted values.
     */
    suspend fun emit(collector: FlowCollector<RegisterResult>) {
        // Resolve the remote data store from the outer use case
        val dataStore: OnboardingRemoteDataStore =
            useCase.dependencies.source as OnboardingRemoteDataStore

        // Call registerVoltran and emit the result
        collector.emit(dataStore.registerVoltran(request).orThrow())
    }
}
