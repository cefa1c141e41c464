/*
 * Carries a nullable session id and paywall id as one result.
 */
package registration

data class QuickRegisterResult(
        val sessionId: String?,
        val paywallId: String?
)
