// Stand-in for Warden's WardenActivity (com.alexstyl:warden): asks the system for the permissions in "extra:permissions" and reports the answer through PermissionStore.
package com.alexstyl.warden

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import app.permission.PermissionResults
import app.permission.PermissionStatus
import app.permission.PermissionStore

class WardenActivity : ComponentActivity() {

    private val request = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        val statuses = result.mapValues { (permission, granted) ->
            if (granted) PermissionStatus.Granted
            else PermissionStatus.Denied(ActivityCompat.shouldShowRequestPermissionRationale(this, permission))
        }
        PermissionStore.events.tryEmit(PermissionResults(statuses))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After a configuration change the request is already on screen.
        if (savedInstanceState == null) {
            request.launch(intent.getStringArrayExtra("extra:permissions") ?: emptyArray())
        }
    }
}
