/*
 * A view binding for the start screen holding its root, the version text and the start button.
 */
package com.ellatec.callrecorder.feature.onboarding.databinding

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.ellatec.callrecorder.R

/** Binds fragment_start. */
class FragmentStartBinding(private val root: View, val tvVersion: TextView, val btnLetsStart: View) : ViewBinding {
    override fun getRoot() = root

    companion object {
        /**
         * Either missing id makes bind throw NullPointerException.
         */
        @JvmStatic
        fun bind(view: View) = FragmentStartBinding(view, view.findViewById<TextView>(R.id.tv_version)!!, view.findViewById<View>(R.id.btn_lets_start)!!)
    }
}
