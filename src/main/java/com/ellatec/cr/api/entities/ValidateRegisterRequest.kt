/*
 * Serializable request with country code and number; quickRegister defaults to true, while idToken
 * has no default and must always be passed.
 */
package com.ellatec.cr.api.entities

import kotlinx.serialization.Serializable

@Serializable
data class ValidateRegisterRequest(
    val countryCode: String? = null,
    val number: String? = null,
    val quickRegister: Boolean = true,
    val idToken: String?
)
