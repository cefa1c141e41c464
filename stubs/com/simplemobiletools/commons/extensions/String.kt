// Stand-in for Simple Commons' string extensions (com.simplemobiletools.commons.extensions, not served):
// the MIME type of a path from its extension, and whether a path is an image or a video.
package com.simplemobiletools.commons.extensions

import android.webkit.MimeTypeMap

private val photoExtensions = listOf(".jpg", ".png", ".jpeg", ".bmp", ".webp", ".heic", ".heif")
private val videoExtensions = listOf(".mp4", ".mkv", ".webm", ".avi", ".3gp", ".mov", ".m4v", ".3gpp")

fun String.isImageFast() = photoExtensions.any { endsWith(it, true) }

fun String.isVideoFast() = videoExtensions.any { endsWith(it, true) }

/** "" when the extension is unknown. */
fun String.getMimeType(): String =
    MimeTypeMap.getSingleton().getMimeTypeFromExtension(substringAfterLast('.', "").lowercase()) ?: ""

/** The one type all paths share, else their common group ("audio/x" and "audio/y" give audio with any subtype), else any. */
fun List<String>.getMimeType(): String {
    val types = map { it.getMimeType() }.toSet()
    val groups = types.map { it.substringBefore('/') }.toSet()
    return when {
        types.size == 1 && types.first().isNotEmpty() -> types.first()
        groups.size == 1 && groups.first().isNotEmpty() -> "${groups.first()}/*"
        else -> "*/*"
    }
}
