/*
 * Decodes a registration reply with kotlinx.serialization, mapping snake_case JSON keys onto
 * camelCase properties.
 */
package com.ellatec.voltran.api.entities

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * Every property is nullable, so an explicit JSON null decodes without error.
 */
@Serializable
data class RegisterResponse(
    @SerialName("access_token")
    val accessToken: String?,
    @SerialName("current_subscription")
    val currentSubscription: List<ApiSubscription>?,
    @SerialName("force_update")
    val forceUpdate: Boolean?,
    @SerialName("soft_update")
    val softUpdate: Boolean?,
)
