/*
 * Builds Recording lists for audio in two ways: by scanning the recording folder on disk, or by
 * querying MediaStore audio rows owned by this app. Each file or row becomes a Recording with an
 * id string, a name or local timestamp, a path, a UTC timestamp, a duration in whole seconds and a
 * size. Durations come from a MediaStore query on the collection picked for the path, or from
 * MediaMetadataRetriever reading the media itself. Sizes missing from MediaStore are read by
 * opening the content URI. The helpers return 0 or null instead of throwing, and a failed track
 * query goes to ErrorReporter.
 */
package app.media

import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import com.simplemobiletools.commons.extensions.getMimeType
import com.simplemobiletools.commons.extensions.isImageFast
import com.simplemobiletools.commons.extensions.isVideoFast
import com.ellatec.recorder.entity.Recording
import app.util.getRecordingPath
import java.io.File
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import util.ErrorReporter
import kotlin.math.roundToInt
import kotlin.math.roundToLong

/**
 * Gives the audio content URI for a row id, with the id appended as the last path segment. On
 * Android 10 (Q) and later it uses the primary external volume, and on earlier versions the legacy
 * external audio collection.
 */
@SuppressLint("InlinedApi")
fun Long.contentUriForId(): Uri {
    return ContentUris.withAppendedId(
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        } else {
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        }, this
    )
}

/**
 * Reads the duration in milliseconds and rounds it to whole seconds, so 2500 ms gives 3 and 2499
 * gives 2. Any failure, including missing metadata where the !! throws, returns 0.
 */
fun Context.extractDuration(uri: Uri?): Long {
    return try {
        val retriever = android.media.MediaMetadataRetriever()
        try {
            retriever.setDataSource(this, uri)
            val durationMs =
                retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION)!!
                    .toLong()
            (durationMs / 1000.0).roundToLong()
        } finally {
            retriever.release()
        }
    } catch (e: Exception) {
        0
    }
}

/**
 * Builds a Recording for each file in the recording folder that passes isAudioFile. If listFiles
 * returns null, for a missing or unreadable folder, the list is empty.
 */
fun Context.scanAudioFiles(): ArrayList<Recording> {
    val audioParsed = ArrayList<Recording>()

    val folderPath = getRecordingPath()

    val listFiles = File(folderPath).listFiles() ?: return audioParsed
    val audioFiles = listFiles.filter { isAudioFile(it) }

    for (file in audioFiles) {
        // File.hashCode is computed from the pathname, so the same path gives the same id on every
        // scan.
        val fileId = file.hashCode()
        val title = file.name
        val absolutePath = file.absolutePath
        // Integer division drops the milliseconds, so 1234567 ms becomes 1234 s and is formatted
        // below as 1234000 ms.
        val fileLastModifiedSecond = (file.lastModified() / 1000L).toInt()

        val durationSeconds = getDurationSecond(absolutePath, getMimeType(absolutePath))

        val duration = durationSeconds ?: 0
        val fileSize = file.length().toInt()

        // The same instant is formatted twice: fileCreated in UTC and formattedDate in the
        // device's default time zone.
        val fileCreated = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).also {
            it.timeZone = TimeZone.getTimeZone("UTC")
        }.format(Date(fileLastModifiedSecond * 1000L))

        val formattedDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(
            Date(
                fileLastModifiedSecond * 1000L
            )
        )

        audioParsed.add(
            Recording(
                fileId.toString(),
                formattedDate,
                absolutePath,
                fileCreated,
                duration,
                fileSize,
                false,
                0,
                ""
            )
        )
    }

    return audioParsed
}

// Cek apakah file adalah audio berdasarkan ekstensi
private fun isAudioFile(file: File): Boolean {
    val path = file.absolutePath

    // Suffixes are matched ignoring case, so .MP3 passes as well as .mp3.
    return path.endsWith(".mp3", true) || path.endsWith(".wav", true) || path.endsWith(
        ".wma",
        true
    ) || path.endsWith(".ogg", true) || path.endsWith(".m4a", true) || path.endsWith(
        ".opus",
        true
    ) || path.endsWith(".flac", true) || path.endsWith(".aac", true)
}

// Picks the MediaStore collection a path belongs to
private fun getMimeType(path: String): Uri = when {
    // Branches are tried in order and the first match wins, so a path that passes an image check
    // is never tested as audio. A path that matches nothing falls back to the external Files
    // collection.
    path.isImageFast() || path.getMimeType().startsWith("image") || path.startsWith(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()) -> android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI

    path.isVideoFast() || path.getMimeType().startsWith("video") || path.startsWith(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString()) -> android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI

    // Audio
    path.endsWith(".mp3", true) || path.endsWith(".wav", true) || path.endsWith(
        ".wma",
        true
    ) || path.endsWith(".ogg", true) || path.endsWith(".m4a", true) || path.endsWith(
        ".opus",
        true
    ) || path.endsWith(".flac", true) || path.endsWith(".aac", true) || path.getMimeType().startsWith(
        "audio"
    ) || path.startsWith(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.toString()) -> android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI

    // fallback
    else -> android.provider.MediaStore.Files.getContentUri("external")
}

// Getting Duration
@Suppress("DEPRECATION")
private fun Context.getDurationSecond(path: String, uri: Uri): Int? {
    val columns = arrayOf(android.provider.MediaStore.Video.VideoColumns.DURATION)
    val selection =
        if (path.startsWith("content://")) android.provider.MediaStore.MediaColumns._ID + " = ?"
        else android.provider.MediaStore.MediaColumns.DATA + " = ?"
    val args = if (path.startsWith("content://")) arrayOf(
        path.substringAfterLast("/")
    ) else arrayOf(path)

    val result = try {
        contentResolver.query(uri, columns, selection, args, null)
            ?.use { cursor ->
                if (cursor.moveToFirst()) {
                    // The column holds milliseconds, which are rounded to whole seconds: 1499
                    // gives 1 and 1500 gives 2.
                    Math.round(cursor.getInt(cursor.getColumnIndexOrThrow(android.provider.MediaStore.Video.VideoColumns.DURATION)) / 1000.0).toInt()
                } else null
            }
    } catch (e: Exception) {
        null
    }

    // Only a missing row or a failed query reaches the retriever below.
    if (result != null) return result

    // Fallback: read the duration from the file itself
    return try {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(path)
            // If the metadata is missing, the !! throws and the outer catch returns null.
            val durationMs =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!
                    .toInt()
            (durationMs / 1000f).roundToInt()
        } finally {
            retriever.release()
        }
    } catch (e: Exception) {
        null
    }
}

/**
 * Queries the primary external audio volume for rows whose OWNER_PACKAGE_NAME is this app's
 * package, newest DATE_ADDED first, and builds each Recording with an empty path.
 */
@SuppressLint("InlinedApi")
fun Context.loadMediaStoreTracks(): ArrayList<Recording> {
    val result = arrayListOf<Recording>()
    val contentUri =
        MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)

    val columns = arrayOf(
        MediaStore.Audio.Media._ID,
        MediaStore.Audio.Media.DISPLAY_NAME,
        MediaStore.Audio.Media.DATE_ADDED,
        MediaStore.Audio.Media.DURATION,
        MediaStore.Audio.Media.SIZE
    )
    val selection = "${MediaStore.Audio.Media.OWNER_PACKAGE_NAME} = ?"
    val selectionArgs = arrayOf(packageName)

    try {
        contentResolver.query(
            contentUri,
            columns,
            selection,
            selectionArgs,
            MediaStore.Audio.Media.DATE_ADDED + " DESC"
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                do {
                    val id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID))
                    val name = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME))
                    val dateAdded = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_ADDED))
                    // DURATION is in milliseconds and integer division truncates, so 2999 gives 2
                    // and anything under 1000 gives 0.
                    var duration =
                        cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION)) / 1000
                    var size = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE))

                    // A zero duration, whether missing or under one second, is read again through
                    // extractDuration, which rounds, so 800 ms becomes 1.
                    if (duration == 0L) duration = extractDuration(id.toLong().contentUriForId())
                    // A zero size is replaced by the byte count from the content URI, or stays 0
                    // if that read fails.
                    if (size == 0) {
                        size = fileSize(id.toLong().contentUriForId())
                    }

                    // DATE_ADDED is in seconds, and multiplying by 1000L gives a Long in
                    // milliseconds, formatted here in UTC.
                    val newName = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    newName.timeZone = TimeZone.getTimeZone("UTC")
                    val stringTime = newName.format(Date(dateAdded * 1000L))

                    // Every .mp3 is removed and every underscore becomes a colon, so a_b.mp3 turns
                    // into a:b.
                    val fileName = name
                        .replace(".mp3", "")
                        .replace("_", ":")

                    result.add(
                        Recording(
                            id.toString(),
                            fileName,
                            "",
                            stringTime,
                            duration.toInt(),
                            size,
                            false,
                            0,
                            ""
                        )
                    )
                } while (cursor.moveToNext())
            }
        }
    } catch (th: Exception) {
        // A query failure goes to ErrorReporter.report, and the rows read so far are still returned.
        ErrorReporter.report(this, th)
    }

    return result
}

/**
 * Returns InputStream.available() on the opened URI, or 0 for a null stream or any exception.
 */
private fun Context.fileSize(uri: Uri): Int {
    return try {
        val inputStream: InputStream? = contentResolver.openInputStream(uri)
        inputStream?.use { it.available() } ?: 0
    } catch (e: Exception) {
        0
    }
}
