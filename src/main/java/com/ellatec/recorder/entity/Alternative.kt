/*
 * Serializable candidate whose confidence and content are both nullable strings; @Keep stops
 * shrinking from removing it.
 */
package com.ellatec.recorder.entity

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class Alternative(
    val confidence: String?,
    val content: String?,
)
