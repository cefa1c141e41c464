// Stand-in for Warden's PermissionStore (com.alexstyl:warden), where PermissionRequester looks for it: carries WardenActivity's answers to the requester.
package app.permission

import kotlinx.coroutines.flow.MutableSharedFlow

internal object PermissionStore {
    /** The requester subscribes before WardenActivity answers; the buffer takes the answer without suspending. */
    val events = MutableSharedFlow<PermissionResults>(extraBufferCapacity = 1)
}
