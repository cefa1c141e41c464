/*
 * Gathers device helpers that read the network country, build the recordings folder path, map
 * small integer codes to Android permission strings, read the Android ID and open a share chooser
 * for text. The path is built in two steps: getRecordingPath joins the storage directory from
 * ErrorReporter with a folder name that depends on the AppUtils build check.
 */
package app.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.provider.Settings
import android.telephony.TelephonyManager
import app.util2.AppUtils
import com.ellatec.callrecorder.R
import util.ErrorReporter

fun getNetworkCountry(context: Context): String {
    val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    // Gives the ISO country code of the current network, as TelephonyManager reports it.
    return tm.networkCountryIso
}

fun Context.getRecordingPath(): String {
    val name = getRecordingFolderName()
    // For example, the folder name "Music/Recordings" gives "<storage
    // directory>/Music/Recordings"; nothing here checks that the directory exists.
    return ErrorReporter.getStorageDirectory(this) + "/" + name
}

fun Context.getRecordingFolderName(): String {
    // When the AppUtils check passes, recordings go under the shared Music directory; otherwise
    // they go in a folder named after the app's name string.
    return if (AppUtils.checkOsBuildGreaterThanAndroid10()) {
        Environment.DIRECTORY_MUSIC + "/Recordings"
    } else {
        getString(R.string.app_name)
    }
}

/**
 * Codes 1 to 20 map to permission names. Any other code yields an empty string, and so does 16
 * when the build check fails, so callers must handle an empty result.
 */
fun getPermissionName(codePermission: Int): String {
    return when (codePermission) {
        1 -> Manifest.permission.READ_EXTERNAL_STORAGE
        2 -> Manifest.permission.WRITE_EXTERNAL_STORAGE
        3 -> Manifest.permission.CAMERA
        4 -> Manifest.permission.RECORD_AUDIO
        5 -> Manifest.permission.READ_CONTACTS
        6 -> Manifest.permission.WRITE_CONTACTS
        7 -> Manifest.permission.READ_CALENDAR
        8 -> Manifest.permission.WRITE_CALENDAR
        9 -> Manifest.permission.CALL_PHONE
        10 -> Manifest.permission.READ_CALL_LOG
        11 -> Manifest.permission.WRITE_CALL_LOG
        12 -> Manifest.permission.GET_ACCOUNTS
        13 -> Manifest.permission.READ_SMS
        14 -> Manifest.permission.SEND_SMS
        15 -> Manifest.permission.READ_PHONE_STATE
        16 ->
            if (AppUtils.checkOsBuildGreaterThanAndroid10()) Manifest.permission.ACCESS_MEDIA_LOCATION
            else ""
        17 -> Manifest.permission.POST_NOTIFICATIONS
        18 -> Manifest.permission.READ_MEDIA_IMAGES
        19 -> Manifest.permission.READ_MEDIA_VIDEO
        20 -> Manifest.permission.READ_MEDIA_AUDIO
        else -> ""
    }
}

@SuppressLint("HardwareIds")
fun getAndroidId(context: Context): String {
    return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
}

fun shareText(context: Context, text: String) {
    val shareIntent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, text)
    }
    try {
        // The chooser makes the user pick a target app; a null title leaves its heading to the
        // system.
        context.startActivity(Intent.createChooser(shareIntent, null))
    } catch (ex: ActivityNotFoundException) {
        // No app can handle the share intent; ignore.
    }
}

/**
 * The functions above under the name Kotlin callers write; a file's JVM name is visible to Java only.
 */
object DeviceUtils {
    fun getNetworkCountry(context: Context) = app.util.getNetworkCountry(context)
    fun getPermissionName(codePermission: Int) = app.util.getPermissionName(codePermission)
    fun getAndroidId(context: Context) = app.util.getAndroidId(context)
    fun shareText(context: Context, text: String) = app.util.shareText(context, text)
    /**
     * This is named getRecordingsPath here, unlike the getRecordingPath extension it calls.
     */
    fun getRecordingsPath(context: Context) = context.getRecordingPath()
}
