// Stand-in for Warden's permission status (com.alexstyl:warden), where PermissionRequester looks for it: granted, or denied with whether to show a rationale.
package app.permission

sealed class PermissionStatus {
    object Granted : PermissionStatus()

    data class Denied(val shouldShowRationale: Boolean) : PermissionStatus()
}
