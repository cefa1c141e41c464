package app.media

import android.content.Context
import android.net.Uri

/** The media functions under the names their callers use. */
object MediaUtils {
    @JvmStatic fun getSavedRecordings(context: Context) = context.loadMediaStoreTracks()
    @JvmStatic fun getRecordings(context: Context) = context.scanAudioFiles()
    @JvmStatic fun getDuration(context: Context, uri: Uri?) = context.extractDuration(uri)
    @JvmStatic fun contentUriForId(id: Long) = id.contentUriForId()
}
