/*
 * Caches a registration result's session id, doing nothing when the id is null or empty.
 */
package app.onboarding.domain

import registration.QuickRegisterResult

class ValidateRegisterCheckFlow(
        private val useCase: ValidateRegisterUseCaseImpl
) {
    suspend operator fun invoke(state: QuickRegisterResult) {
        if (!state.sessionId.isNullOrEmpty()) {
            useCase.repository.cache.saveSessionId(state.sessionId ?: "")
        }

    }
}
