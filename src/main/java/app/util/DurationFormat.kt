package app.util

import java.util.Locale

/**
 * Seconds as "mm:ss", or as "HH:mm:ss" from one hour on: 75 gives "01:15", 3675 gives "01:01:15".
 */
fun Long.getFormattedDuration(): String {
    val hours = this / 3600
    val minutes = this % 3600 / 60
    val seconds = this % 60
    return if (hours > 0) String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
    else String.format(Locale.US, "%02d:%02d", minutes, seconds)
}

fun Int.getFormattedDuration() = toLong().getFormattedDuration()
