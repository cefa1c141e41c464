package app.onboarding.domain

import app.cache.AppService
import registration.QuickRegisterResult

/**
 * Handles a [QuickRegisterResult] produced by [QuickRegisterUseCaseImpl].
 *
 * @param useCase   Outer use case that holds [AppService].
 */
class QuickRegisterCheckEmitter(
    val useCase: QuickRegisterUseCaseImpl,
) {

    /**
     * Passes the session ID of the quick register result to
     * [AppService.saveSessionId] when it is not empty.
     */
    suspend fun check(result: QuickRegisterResult) {
        // A null session ID counts as empty, so storeSessionId only ever receives a non-empty ID;
        // otherwise nothing happens.
        if ((result.sessionId ?: "").isNotEmpty()) {
            val appService: AppService = useCase.dependencies.cache
            appService.saveSessionId(result.sessionId ?: "")
        }
    }
}
