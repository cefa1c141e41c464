/*
 * Serializable response holding nullable paywallId and sessionId, neither of which has a default.
 */
package com.ellatec.cr.api.entities

import kotlinx.serialization.Serializable

@Serializable
data class QuickRegisterResponse(
    val paywallId: String?,
    val sessionId: String?
)
