/*
 * Holds shared helpers: attribute-id arrays for card views and navigation elements,
 * serial-descriptor builders that validate the name before delegating to kotlinx.serialization,
 * and Activity extensions. getFileUri reports any failure to the user and returns null, so share
 * actions can simply stop. The keyboard helpers hop to the main thread when called from elsewhere.
 */
package share

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.cardview.R
import util.ErrorReporter
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.buildSerialDescriptor

/**
 * If passed to obtainStyledAttributes, each value is read back by its position in this array, so
 * reordering entries shifts those indices.
 */
val cardViewAttrs = intArrayOf(
    android.R.attr.minWidth,
    android.R.attr.minHeight,
    R.attr.cardBackgroundColor,
    R.attr.cardCornerRadius,
    R.attr.cardElevation,
    R.attr.cardMaxElevation,
    R.attr.cardPreventCornerOverlap,
    R.attr.cardUseCompatPadding,
    R.attr.contentPadding,
    R.attr.contentPaddingBottom,
    R.attr.contentPaddingLeft,
    R.attr.contentPaddingRight,
    R.attr.contentPaddingTop
)
val navActionAttrs = intArrayOf(
    android.R.attr.id,
    com.ellatec.callrecorder.R.attr.destination,
    com.ellatec.callrecorder.R.attr.enterAnim,
    com.ellatec.callrecorder.R.attr.exitAnim,
    com.ellatec.callrecorder.R.attr.launchSingleTop,
    com.ellatec.callrecorder.R.attr.popEnterAnim,
    com.ellatec.callrecorder.R.attr.popExitAnim,
    com.ellatec.callrecorder.R.attr.popUpTo,
    com.ellatec.callrecorder.R.attr.popUpToInclusive,
    com.ellatec.callrecorder.R.attr.popUpToSaveState,
    com.ellatec.callrecorder.R.attr.restoreState
)
val navArgumentAttrs = intArrayOf(
    android.R.attr.name,
    android.R.attr.defaultValue,
    com.ellatec.callrecorder.R.attr.argType,
    com.ellatec.callrecorder.R.attr.nullable
)
val deepLinkAttrs = intArrayOf(
    android.R.attr.autoVerify,
    com.ellatec.callrecorder.R.attr.action,
    com.ellatec.callrecorder.R.attr.mimeType,
    com.ellatec.callrecorder.R.attr.uri
)
val navGraphAttrs = intArrayOf(
    com.ellatec.callrecorder.R.attr.startDestination
)
val destinationAttrs = intArrayOf(
    android.R.attr.label, android.R.attr.id, com.ellatec.callrecorder.R.attr.route
)

fun buildDescriptorUnchecked(
    serialName: String, vararg descriptors: SerialDescriptor, builderAction: ClassSerialDescriptorBuilder.() -> Unit
): SerialDescriptor {
    // Rejects empty and whitespace-only names such as " " with an IllegalArgumentException before
    // anything is built.
    require(!serialName.isBlank()) { "Blank serial names are prohibited" }
    return buildClassSerialDescriptor(serialName, *descriptors, builderAction = builderAction)
}

@OptIn(InternalSerializationApi::class)
fun buildNonClassDescriptor(
    serialName: String, kind: SerialKind, vararg descriptors: SerialDescriptor, builderAction: ClassSerialDescriptorBuilder.() -> Unit
): SerialDescriptor {
    require(!serialName.isBlank()) { "Blank serial names are prohibited" }
    // CLASS is refused here, so class descriptors must go through buildDescriptorUnchecked or
    // buildClassSerialDescriptor.
    require(kind != StructureKind.CLASS) { "For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead" }
    return buildSerialDescriptor(serialName, kind, *descriptors, builder = builderAction)
}

fun Activity.getFileUri(path: String, applicationId: String): Uri? {
    val uri: Uri?
    try {
        // Any exception from the lookup is shown to the user and mapped to null, so callers only
        // have to check for null.
        uri = ErrorReporter.getUriForPath(this, path, applicationId)
    } catch (ex: Exception) {
        ErrorReporter.showError(this, ex)
        return null
    }
    // A lookup that returns null without throwing gets a generic unknown-error toast.
    if (uri == null) {
        ErrorReporter.toast(
            this, com.ellatec.callrecorder.R.string.unknown_error_occurred
        )
        return null
    }
    return uri
}

fun Activity.hideKeyboardSafely() {
    // Runs immediately on the main thread. From any other thread it is posted to the main looper,
    // so it runs after this call returns.
    if (Looper.myLooper() == Looper.getMainLooper()) {
        hideKeyboard()
    } else {
        Handler(Looper.getMainLooper()).post { hideKeyboard() }
    }
}

/**
 * Hides the soft keyboard using the focused view's window token, or the token of a new unattached
 * View when nothing has focus. It then keeps the keyboard hidden through the window's input mode
 * and clears focus.
 */
fun Activity.hideKeyboard() {
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
        (currentFocus ?: View(this)).windowToken, 0
    )
    // The ALWAYS_HIDDEN mode keeps the keyboard from reappearing when the window regains focus.
    window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    currentFocus?.clearFocus()
}
