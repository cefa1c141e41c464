/*
 * Pairs a recording URL, serialized under the key recordURL, with a language code.
 */
package com.ellatec.recorder.entity

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class TranscribeProdRequest(
    @SerialName("recordURL")
    val recordUrl: String,
    val languageCode: String
)
