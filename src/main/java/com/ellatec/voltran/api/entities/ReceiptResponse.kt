/*
 * Maps the snake_case JSON of a receipt reply onto nullable Kotlin properties, so a JSON null in
 * any field decodes without error.
 */
package com.ellatec.voltran.api.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Dates and the trial and intro-offer flags stay raw strings that callers must parse themselves;
 * only send_fax_status and subscription_status decode as Booleans.
 */
@Serializable
data class ReceiptResponse(
    @SerialName("active_subscription") val activeSubscription: String?,
    @SerialName("expires_date") val expiresDate: String?,
    @SerialName("is_in_intro_offer_period") val isInIntroOfferPeriod: String?,
    @SerialName("is_trial_period") val isTrialPeriod: String?,
    @SerialName("original_purchase_date") val originalPurchaseDate: String?,
    @SerialName("original_transaction_id") val originalTransactionId: String?,
    @SerialName("send_fax_status") val sendFaxStatus: Boolean?,
    @SerialName("subscription_status") val subscriptionStatus: Boolean?,
    @SerialName("transaction_id") val transactionId: String?
)
