/*
 * Serializable value with a duration, recordURL and startTime, all nullable and none defaulted.
 */
package com.ellatec.cr.api.entities

import kotlinx.serialization.Serializable

@Serializable
data class Record(
    val duration: Int?,
    val recordURL: String?,
    val startTime: String?
)
