/*
 * No-op dialog callback used by the logout dialog's negative button.
 */
package settings

import android.content.DialogInterface

val DismissLogoutAction = { _: DialogInterface -> }
