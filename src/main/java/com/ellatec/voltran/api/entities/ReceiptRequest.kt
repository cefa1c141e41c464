/*
 * Serializable payload sending a receipt, a paywall id and a restore flag under snake_case JSON
 * keys; each field is nullable.
 */
package com.ellatec.voltran.api.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReceiptRequest(
    @SerialName("paywall_id") val paywallId: Int?,
    @SerialName("receipt") val receipt: String?,
    @SerialName("restore") val restore: Boolean?
)
