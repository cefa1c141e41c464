/*
 * Maps each permission name to its status from one request.
 */
package app.permission

internal data class PermissionResults(
    val value: Map<String, PermissionStatus>
)
