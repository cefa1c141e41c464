package com.ellatec.recorder.entity

import model.SortableItem

/**
 * A recording as the app shows it: local (type 0) or from the call history (type 1, size 0).
 * The fields follow the columns of the recording table. Once a remote recording is downloaded,
 * its path becomes the local file.
 */
data class Recording(
    @JvmField val id: String,
    val title: String,
    var path: String,
    val date: String,
    var duration: Int,
    var size: Int,
    var favorite: Boolean,
    val type: Int,
    val transcription: String,
) : SortableItem(date) {
    val name get() = title
    val createdAt get() = date
    val isFavorite get() = favorite
    val transcript get() = transcription
    val uid get() = id
    @JvmField val storageType = type
    var fileName
        get() = path
        set(value) {
            path = value
        }

    /** Non-zero when there is a file to share: a call recording has size 0 until it is downloaded. */
    val hasFile get() = size
    val mediaStoreFlag get() = size
}
