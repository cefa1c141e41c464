/*
 * Serializable contact record whose fields default to empty strings when absent from input.
 */
package com.ellatec.voltran.api.entities

import kotlinx.serialization.Serializable

@Serializable
data class ApiInfo(
    val phone: String = "",
    val email: String = "",
    val name: String = "",
)
