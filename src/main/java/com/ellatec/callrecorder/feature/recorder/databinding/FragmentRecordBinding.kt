/*
 * A view binding for the record screen: the constructor finds the mode buttons, the recordings
 * button and the call banner with its button by id, once each.
 */
package com.ellatec.callrecorder.feature.recorder.databinding

import android.view.View
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import com.ellatec.callrecorder.R
import com.google.android.material.button.MaterialButton

/** Binds fragment_record: the mode buttons, the call banner and the show-recordings button. */
class FragmentRecordBinding(private val root: View) : ViewBinding {
    /**
     * Every requireViewById throws IllegalArgumentException for an id not under root, so a layout
     * lacking any of these views fails when the binding is built.
     */
    val btnEasyMode = ViewCompat.requireViewById<MaterialButton>(root, R.id.btnEasyMode)
    val btnNormalMode = ViewCompat.requireViewById<MaterialButton>(root, R.id.btnNormalMode)
    val btnShowRecordings = ViewCompat.requireViewById<MaterialButton>(root, R.id.btnShowRecordings)
    val btnCallActive = ViewCompat.requireViewById<MaterialButton>(root, R.id.btnCallActive)
    val layoutCallActive = ViewCompat.requireViewById<View>(root, R.id.layoutCallActive)
    val toggleMode = ViewCompat.requireViewById<View>(root, R.id.toggleMode)

    override fun getRoot() = root

    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentRecordBinding(view)
    }
}
