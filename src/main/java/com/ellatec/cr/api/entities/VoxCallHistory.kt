/*
 * Serializable list of Result entries with counts and timezone; only results has a default, so
 * callers must pass the other three.
 */
package com.ellatec.cr.api.entities

import kotlinx.serialization.Serializable

@Serializable
data class VoxCallHistory(
    val count: Int?,
    val timezone: String?,
    val totalCount: Int?,
    val results: List<Result>? = null
)
