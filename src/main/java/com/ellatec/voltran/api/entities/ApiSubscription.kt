/*
 * Maps a subscription record between snake_case serialized keys and Kotlin properties, keeping the
 * dates, flags and identifiers as nullable strings and only the status as a nullable boolean.
 */
package com.ellatec.voltran.api.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so with default Json settings every key must appear in decoded input,
 * though its value may be null.
 */
@Serializable
data class ApiSubscription(
    @SerialName("active_subscription")
    val activeSubscription: String?,
    @SerialName("expires_date")
    val expiresDate: String?,
    @SerialName("is_in_intro_offer_period")
    val isInIntroOfferPeriod: String?,
    @SerialName("is_trial_period")
    val isTrialPeriod: String?,
    @SerialName("original_purchase_date")
    val originalPurchaseDate: String?,
    @SerialName("original_transaction_id")
    val originalTransactionId: String?,
    @SerialName("subscription_status")
    val subscriptionStatus: Boolean?,
    @SerialName("transaction_id")
    val transactionId: String?
)
