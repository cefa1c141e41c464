/*
 * Holds one nullable transcript string, kept from code shrinking and serializable with
 * kotlinx.serialization.
 */
package com.ellatec.recorder.entity

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class Transcript(
    val transcript: String?
)
