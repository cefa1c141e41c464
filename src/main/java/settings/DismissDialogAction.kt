/*
 * Dialog click callback that ignores its dialog and does nothing.
 */
package settings

import android.content.DialogInterface

val DismissDialogAction = { _: DialogInterface -> }
