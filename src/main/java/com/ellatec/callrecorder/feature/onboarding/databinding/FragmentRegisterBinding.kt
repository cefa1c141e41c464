/*
 * A view binding for the registration screen holding its root, the next button, the phone field
 * and the country spinner.
 */
package com.ellatec.callrecorder.feature.onboarding.databinding

import android.view.View
import android.widget.EditText
import androidx.viewbinding.ViewBinding
import com.ellatec.callrecorder.R
import com.google.android.material.button.MaterialButton
import com.skydoves.powerspinner.PowerSpinnerView

/** Binds fragment_register. */
class FragmentRegisterBinding(
    private val root: View,
    val btnNext: MaterialButton,
    val phoneInput: EditText,
    val countrySpinner: PowerSpinnerView,
) : ViewBinding {
    override fun getRoot() = root

    companion object {
        /**
         * The lookups follow the constructor's order: button, phone field, spinner; each !! makes
         * bind throw when its id is missing.
         */
        @JvmStatic
        fun bind(view: View) = FragmentRegisterBinding(view, view.findViewById<MaterialButton>(R.id.btn_next)!!,
            view.findViewById<EditText>(R.id.phone_input)!!, view.findViewById<PowerSpinnerView>(R.id.country_spinner)!!)
    }
}
