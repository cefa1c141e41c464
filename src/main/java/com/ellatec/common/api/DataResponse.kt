/*
 * Server envelope whose payload sits under the JSON key "data". Every field is null when absent.
 */
package com.ellatec.common.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DataResponse<T>(
    @SerialName("data")
    val result: T? = null,
    val hasException: Boolean? = null,
    val message: String? = null
)
