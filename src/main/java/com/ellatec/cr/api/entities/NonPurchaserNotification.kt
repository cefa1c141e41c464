/*
 * Serializable payload of optional notifications with optional safe time zone start and end
 * values.
 */
package com.ellatec.cr.api.entities

import kotlinx.serialization.Serializable

@Serializable
data class NonPurchaserNotification(
    val notifications: List<Notification?>?,
    val safeTimeZoneEnd: Double?,
    val safeTimeZoneStart: Double?
)
