package app.util

import android.app.Activity

/**
 * Sizes of the activity's display, in pixels.
 */
object ScreenUtils {
    fun width(activity: Activity) = activity.resources.displayMetrics.widthPixels

    fun height(activity: Activity) = activity.resources.displayMetrics.heightPixels

    fun getScreenHeight(activity: Activity) = height(activity)
}
