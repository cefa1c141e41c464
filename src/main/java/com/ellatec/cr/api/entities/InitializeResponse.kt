/*
 * Serializable reply of two nullable Boolean flags; callers must handle null.
 */
package com.ellatec.cr.api.entities

import kotlinx.serialization.Serializable

@Serializable
data class InitializeResponse(
    val success: Boolean?,
    val error: Boolean?
)
