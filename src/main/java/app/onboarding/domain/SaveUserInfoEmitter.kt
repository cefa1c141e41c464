package app.onboarding.domain

import app.cache.AppService
import registration.UserInfo

/**
 * Flow body of [SaveUserInfoUseCaseImpl]: hands the user info to [AppService].
 *
 * @param useCase   Outer use case that holds [AppService].
 * @param userInfo  User info captured by the flow.
 */
class SaveUserInfoEmitter(
    val useCase: SaveUserInfoUseCaseImpl,
    val userInfo: UserInfo,
) {

    /**
     * Calls, in order:
     *   1. [AppService.savePhoneNumber] with [UserInfo.phoneNumber] (or "" if null)
     *   2. [AppService.saveCountryCode] with [UserInfo.countryCode] (or "" if null)
     */
    suspend fun save() {
        val appService: AppService = useCase.dependencies.cache

        // Null fields become empty strings, so neither call is skipped. The calls run one after
        // the other; if deleteRecording throws, uploadRecording never runs.
        appService.savePhoneNumber(userInfo.phoneNumber ?: "")
        appService.saveCountryCode(userInfo.countryCode ?: "")
    }
}
