/*
 * Serializable request body in which countryCode, number and quickValidationKey default to null,
 * while userId must be supplied.
 */
package com.ellatec.cr.api.entities

import kotlinx.serialization.Serializable

@Serializable
data class QuickRegisterRequest(
    val countryCode: String? = null,
    val number: String? = null,
    val quickValidationKey: String? = null,
    val userId: String?
)
