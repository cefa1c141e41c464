package app.requester

import android.content.Context
import app.permission.PermissionRequester

/** Gives the permission requester for a context. */
internal object PermissionRequesterProvider {
    fun provide(context: Context) = PermissionRequester(context)
}
