/*
 * Serializable container for configuration values; every field is nullable, so callers must handle
 * null for each one.
 */
package com.ellatec.cr.api.entities

import kotlinx.serialization.Serializable

@Serializable
data class DynamicConfig(
    val easyModeConfiguration: EasyModeConfiguration?,
    val fakeReview: Boolean?,
    val lawUrl: String?,
    val nonPurchaserNotification: NonPurchaserNotification?,
    val quickActionPaywallId: String?,
    val supportUrl: String?,
)
