/*
 * A view binding for the code-entry screen holding its root, the code field, the timer text and
 * the next button.
 */
package com.ellatec.callrecorder.feature.onboarding.databinding

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.ellatec.callrecorder.R
import com.google.android.material.button.MaterialButton

/** Binds fragment_otp. */
class FragmentOtpBinding(
    private val root: View,
    val otpView: EditText,
    val tvTimer: TextView,
    val btnNext: MaterialButton,
) : ViewBinding {
    override fun getRoot() = root

    companion object {
        /**
         * Every lookup is forced with !!, so bind throws NullPointerException if any of the three
         * ids is missing.
         */
        @JvmStatic
        fun bind(view: View) = FragmentOtpBinding(view, view.findViewById<EditText>(R.id.otp_view)!!,
            view.findViewById<TextView>(R.id.tv_timer)!!, view.findViewById<MaterialButton>(R.id.btn_next)!!)
    }
}
