/*
 * Serializable settings nested in DynamicConfig; both fields may be null.
 */
package com.ellatec.cr.api.entities

import kotlinx.serialization.Serializable

@Serializable
data class EasyModeConfiguration(
    val callerIdForwarding: Boolean?,
    val phoneNumber: String?
)
