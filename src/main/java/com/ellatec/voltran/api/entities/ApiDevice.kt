/*
 * Immutable serializable record of a device's identity, OS version, carrier, user agent and screen
 * resolution.
 */
package com.ellatec.voltran.api.entities

import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding fails when any field is missing.
 */
@Serializable
data class ApiDevice(

    val deviceId: String,
    val brand: String,
    val model: String,
    val iOSVersion: String,

    val carrier: String,

    val userAgent: String,
    val screenRes: String,
)
