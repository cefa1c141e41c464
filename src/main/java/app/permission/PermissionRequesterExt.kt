/*
 * Builds a PermissionRequester for the receiving context.
 */
package app.permission

import android.content.Context

internal fun Context.permissionRequester() = PermissionRequester(this)
