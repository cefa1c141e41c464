/*
 * Speaker record without serialization annotations, where every field has a default; startTime,
 * text and isTalking are vars and may change after creation.
 */
package com.ellatec.recorder.entity

data class Speaker(
    val label: String? = null,
    var startTime: String? = null,
    val endTime: String? = null,
    var text: String? = null,
    var isTalking: Boolean = false
) {
    override fun toString(): String {
        return "Speaker(label=$label, startTime=$startTime, endTime=$endTime, text=$text, isTalking=$isTalking)"
    }
}
