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
     * Passes the access token of the register result to
     * [AppService.saveAccessToken] when it is not empty.
     */
    suspend fun check(result: RegisterResult) {
        // A null access token counts as empty, so saveAccessToken only ever receives a non-empty token;
        // otherwise nothing happens.
        if ((result.accessToken ?: "").isNotEmpty()) {
            val appService: AppService = useCase.dependencies.cache
            appService.saveAccessToken(result.accessToken ?: "")
        }
    }
}
