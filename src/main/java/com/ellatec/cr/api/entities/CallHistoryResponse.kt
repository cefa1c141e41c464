/*
 * Models a call history reply decoded from JSON.
 */
package com.ellatec.cr.api.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each field accepts JSON null.
 */
@Serializable
data class CallHistoryResponse(
    @SerialName("CallList")
    val callList: List<Call>?,
    val voxCallHistory: VoxCallHistory?
)
