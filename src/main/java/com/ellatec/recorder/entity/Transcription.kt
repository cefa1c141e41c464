/*
 * Describes a transcription job with its account, job name, status and results, all nullable and
 * serializable.
 */
package com.ellatec.recorder.entity

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class Transcription(
    val accountId: String?,
    val jobName: String?,
    val results: Results?,
    val status: String?
)
