/*
 * Holds a job's language, media format, name and status; each field becomes null when absent from
 * decoded input.
 */
package com.ellatec.recorder.entity

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class TranscribeProdResponse(
    val jobLanguage: String? = null,
    val jobMediaFormat: String? = null,
    val jobName: String? = null,
    val jobStatus: String? = null
)
