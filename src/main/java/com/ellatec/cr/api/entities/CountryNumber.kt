/*
 * Holds one country's codes, name, image URL and number, decoded from JSON.
 */
package com.ellatec.cr.api.entities

import kotlinx.serialization.Serializable

@Serializable
data class CountryNumber(
    val countryCode: String?,
    val imageUrl: String?,
    val isoCode: String?,
    val name: String?,
    val number: String?
)
