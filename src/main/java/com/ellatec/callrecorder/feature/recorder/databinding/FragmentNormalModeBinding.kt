/*
 * A view binding for the normal-mode screen that finds its one button by id at construction.
 */
package com.ellatec.callrecorder.feature.recorder.databinding

import android.view.View
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import com.ellatec.callrecorder.R
import com.google.android.material.button.MaterialButton

/** Binds fragment_normal_mode: the button that calls the recording line. */
class FragmentNormalModeBinding(private val root: View) : ViewBinding {
    /**
     * ViewCompat.requireViewById throws IllegalArgumentException when the id is not under root.
     */
    val button = ViewCompat.requireViewById<MaterialButton>(root, R.id.button)

    override fun getRoot() = root

    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentNormalModeBinding(view)
    }
}
