package com.ellatec.callrecorder.feature.recorder.databinding

import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import com.ellatec.callrecorder.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/** Binds fragment_easy_mode: the number field with its contacts icon, the call button and the countdown. */
class FragmentEasyModeBinding(private val root: View) : ViewBinding {
    val btnCallAndRecord = ViewCompat.requireViewById<MaterialButton>(root, R.id.btnCallAndRecord)
    val tilPhone = ViewCompat.requireViewById<TextInputLayout>(root, R.id.tilPhone)
    val etPhoneNumber = ViewCompat.requireViewById<TextInputEditText>(root, R.id.etPhoneNumber)
    val tvDesc = ViewCompat.requireViewById<TextView>(root, R.id.tvDesc)

    /** The names the contacts sheet and the countdown use for these views. */
    val searchInput get() = etPhoneNumber
    val description get() = tvDesc

    override fun getRoot() = root

    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentEasyModeBinding(view)
    }
}
