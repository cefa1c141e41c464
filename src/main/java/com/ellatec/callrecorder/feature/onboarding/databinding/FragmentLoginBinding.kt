/*
 * A view binding for the login screen that holds only its root and the login button.
 */
package com.ellatec.callrecorder.feature.onboarding.databinding

import android.view.View
import androidx.viewbinding.ViewBinding
import com.ellatec.callrecorder.R

/** Binds fragment_login. */
class FragmentLoginBinding(private val root: View, val btnLoginNow: View) : ViewBinding {
    override fun getRoot() = root

    companion object {
        /**
         * The !! makes bind throw NullPointerException when btn_login_now is not in the view.
         */
        @JvmStatic
        fun bind(view: View) = FragmentLoginBinding(view, view.findViewById<View>(R.id.btn_login_now)!!)
    }
}
