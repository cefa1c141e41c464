/*
 * Gets the status of one runtime permission. It returns Granted at once when the permission is
 * already held; otherwise it starts WardenActivity and suspends until PermissionStore.events
 * reports a result for exactly that permission.
 */
package app.permission

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.alexstyl.warden.WardenActivity
import kotlinx.coroutines.flow.first

internal class PermissionRequester(
    val context: Context
) {

    val permissionStore = PermissionStore

    suspend fun requestPermission(permission: String): PermissionStatus {
        val permissions = arrayOf(permission)

        val allGranted = permissions.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
        val results = if (allGranted) {
            val grantedResults = permissions.associateWith { PermissionStatus.Granted }
            PermissionResults(grantedResults)
        } else {
            val intent = Intent(context, WardenActivity::class.java)
            // NEW_TASK is set because context is typed as any Context, which need not be an
            // Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("extra:permissions", permissions)
            context.startActivity(intent)

            PermissionResultsFlow(permissionStore.events, permissions.toSet())
                .first()
        }

        // Both branches yield a map keyed by just the one requested permission, so single()
        // returns its status.
        return results.value.values.single()
    }

    companion object {
        fun from(context: Context) = PermissionRequester(context)
    }
}
