/*
 * Generic envelope that pairs a payload of type T with a success flag and message.
 */
package com.ellatec.voltran.api.entities

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
data class ResultResponse<T>(
    @SerialName("result")
    val result: T?,
    @SerialName("success")
    val success: Boolean?,
    @SerialName("message")
    val message: String?
)
