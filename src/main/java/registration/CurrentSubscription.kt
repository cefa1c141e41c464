/*
 * Describes one subscription record; every field may be null, and dates and period flags are kept
 * as strings.
 */
package registration

data class CurrentSubscription(
        val activeSubscription: String?,
        val expiresDate: String?,
        val isInIntroOfferPeriod: String?,
        val isTrialPeriod: String?,
        val originalPurchaseDate: String?,
        val originalTransactionId: String?,
        val subscriptionStatus: Boolean?,
        val transactionId: String?
)
