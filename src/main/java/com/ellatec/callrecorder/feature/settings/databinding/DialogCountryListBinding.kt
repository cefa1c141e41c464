/*
 * A view binding for the country-list dialog, whose root is a LinearLayout holding a toolbar and
 * the country list.
 */
package com.ellatec.callrecorder.feature.settings.databinding

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.ellatec.callrecorder.R
import com.google.android.material.appbar.MaterialToolbar

/** Binds dialog_country_list: its toolbar and the country list. */
class DialogCountryListBinding(
    private val root: LinearLayout,
    val toolbar: MaterialToolbar,
    val rvCountries: RecyclerView,
) : ViewBinding {
    override fun getRoot() = root

    companion object {
        /**
         * The cast throws ClassCastException for another root type; each view type is inferred
         * from the constructor parameter it fills.
         */
        @JvmStatic
        fun bind(view: View) =
            DialogCountryListBinding(view as LinearLayout, view.findViewById(R.id.toolbar), view.findViewById(R.id.rv_countries))
    }
}
