package app.util2

import android.os.Build
import android.os.Looper

/**
 * On the main thread, func runs on a new thread; otherwise it runs inline on the caller's thread.
 */
fun runOffMainThread(func: () -> Unit) {
    // This is null on threads without a looper, so those run func inline.
    val looper = Looper.myLooper()
    val mainLooper = Looper.getMainLooper()
    if (looper == mainLooper) {
        val runnable = Runnable { func() }
        Thread(runnable).start()
    } else {
        func()
    }
}

/**
 * True on API level 30 and above.
 */
fun isAtLeastAndroidR() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

val colorNames: ArrayList<String> = arrayListOf(
    ".Red",
    ".Pink",
    ".Purple",
    ".Deep_purple",
    ".Indigo",
    ".Blue",
    ".Light_blue",
    ".Cyan",
    ".Teal",
    ".Green",
    ".Light_green",
    ".Lime",
    ".Yellow",
    ".Amber",
    ".Orange",
    ".Deep_orange",
    ".Brown",
    ".Blue_grey",
    ".Grey_black"
)

val colors = arrayListOf(
    3436392239L,
    3435272283L,
    3424220882L,
    3422718161L,
    3422590887L,
    3422583147L,
    3426258492L,
    3429408568L,
    3438640128L,
    3437644313L
)

/**
 * Matches runs of Unicode combining diacritical marks.
 */
val diacriticsRegex = "\\p{InCombiningDiacriticalMarks}+".toRegex()
private val fragmentNames = arrayListOf("draw", "gallery", "filemanager", "contacts", "notes", "calendar")

/**
 * The functions above under the name Kotlin callers write.
 */
object AppUtils {
    fun runOffMainThread(func: () -> Unit) = app.util2.runOffMainThread(func)
    val isAtLeastAndroidR get() = app.util2.isAtLeastAndroidR()

    /**
     * True on API level 29 (Android 10) and above, where shared storage is scoped.
     */
    fun checkOsBuildGreaterThanAndroid10() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    /**
     * Recordings are read through the storage access framework from API level 30 on.
     */
    fun useDocumentTree() = app.util2.isAtLeastAndroidR()
}
