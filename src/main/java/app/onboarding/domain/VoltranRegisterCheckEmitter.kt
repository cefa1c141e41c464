package app.onboarding.domain

import app.cache.AppService
import registration.RegisterResult

/**
 * Handles a [RegisterResult] produced by [VoltranRegisterUseCaseImpl].
 *
 * @param useCase   Outer use case that holds [AppService].
 */
class VoltranRegisterCheckEmitter(
    val useCase: VoltranRegisterUseCaseImpl,
) {

    /**
     * Passes the session ID of the register result to
     * [AppService.saveSessionId] when it is not empty.
     */
    suspend fun check(result: RegisterResult) {
        // A null session ID counts as empty, so renameRecording only ever receives a non-empty ID;
        // otherwise nothing happens.
        if ((result.sessionId ?: "").isNotEmpty()) {
            val appService: AppService = useCase.dependencies.appService
            appService.saveSessionId(result.sessionId ?: "")
        }
    }
}
