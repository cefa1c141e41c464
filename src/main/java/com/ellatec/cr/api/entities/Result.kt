/*
 * Serializable entry grouping records with a call session history id and start date; every field
 * is nullable and defaults to null.
 */
package com.ellatec.cr.api.entities

import kotlinx.serialization.Serializable

@Serializable
data class Result(
    val callSessionHistoryId: String? = null,
    val records: List<Record>? = null,
    val startDate: String? = null
)
