/*
 * Pairs local recordings with deletedRecordings strings, which default to empty.
 */
package com.ellatec.recorder.entity

data class RecordingsUi(
    val localRecordings: List<Recording>,
    val deletedRecordings: List<String> = mutableListOf()

)
