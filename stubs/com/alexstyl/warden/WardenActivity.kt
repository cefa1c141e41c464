// Stand-in for Warden's WardenActivity (com.alexstyl:warden): asks the system for the permissions in "extra:permissions"; Warden's own answer handling, MultiCallback, reports the answer through PermissionStore.
package com.alexstyl.warden

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import app.tasks.MultiCallback

class WardenActivity : ComponentActivity() {

    @Suppress("UNCHECKED_CAST")
    private val request = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(),
        MultiCallback(this, 0) as ActivityResultCallback<Map<String, Boolean>>)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After a configuration change the request is already on screen.
        if (savedInstanceState == null) {
            request.launch(intent.getStringArrayExtra("extra:permissions") ?: emptyArray())
        }
    }
}
