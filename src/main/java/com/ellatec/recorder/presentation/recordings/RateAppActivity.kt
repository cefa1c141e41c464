package com.ellatec.recorder.presentation.recordings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** The help page: opens it in the browser and closes. */
class RateAppActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(HELP_URL)))
        finish()
    }

    companion object {
        const val HELP_URL = "http://support.vendor.example/call-recorder/help-center"
    }
}
