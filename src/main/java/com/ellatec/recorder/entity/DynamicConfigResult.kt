/*
 * Both fields are nullable, so callers must handle a missing phone number or flag.
 */
package com.ellatec.recorder.entity

data class DynamicConfigResult(
    val phoneNumber: String?,
    val callerIdForwarding: Boolean?
)
