/*
 * Serializable record of one notification's title, body, name, repeat flag and timing fields,
 * every property nullable.
 */
package com.ellatec.cr.api.entities

import kotlinx.serialization.Serializable

@Serializable
data class Notification(
    val body: String?,
    val notificationName: String?,
    val repeating: Boolean?,
    val timeFormat: String?,
    val timePeriod: Double?,
    val title: String?
)
