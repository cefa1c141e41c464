/*
 * Serializable record of one call that maps lowercase JSON keys such as calldate and recordingurl
 * onto camel-case properties.
 */
package com.ellatec.cr.api.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable, so a JSON null is accepted for any field; dates stay unparsed
 * strings.
 */
@Serializable
data class Call(
    @SerialName("calldate")
    val callDate: String?,
    @SerialName("callerid")
    val callerId: String?,
    @SerialName("callid")
    val callId: String?,
    @SerialName("callkey")
    val callKey: String?,
    @SerialName("channel")
    val channel: String?,
    @SerialName("duration")
    val duration: Int?,
    @SerialName("hangupdate")
    val hangUpDate: String?,
    @SerialName("recordingurl")
    val recordingUrl: String?,
    @SerialName("status")
    val status: String?,
    @SerialName("talkdate")
    val talkDate: String?
)
