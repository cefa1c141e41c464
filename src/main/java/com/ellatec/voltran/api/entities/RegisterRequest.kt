/*
 * Serializable registration payload of app, locale, advertising and device identifiers, push token
 * and flags; only sdkSecret is renamed, to "sdk_secret".
 */
package com.ellatec.voltran.api.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails when any key is missing.
 */
@Serializable
 data class RegisterRequest(
    val appId: String,
    val appVersion: String,
    val region: String,
    val storeRegion: String,
    val language: String,
    val idfa: String,
    val idfv: String,
    val userId: String,
    val fcmToken: String,
    val device: ApiDevice,
    val source: String,
    val info: ApiInfo,
    val testFlight: Boolean,
    @SerialName("sdk_secret")
    val sdkSecret: String
)
