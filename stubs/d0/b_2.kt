// Stand-in for androidx core's per-API-level helpers behind ActivityCompat.shouldShowRequestPermissionRationale, under the minified names MultiCallback calls (API 32 and up, 31, older).
package d0

import android.app.Activity
import androidx.core.app.ActivityCompat

class b_2 {
    object c_2 {
        fun a(activity: Activity, permission: String) = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
    }

    object b_3 {
        fun b(activity: Activity, permission: String) = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
    }

    object a_2 {
        fun c(activity: Activity, permission: String) = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
    }
}
