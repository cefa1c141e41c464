/*
 * A view binding for the settings screen holding the settings list, the delete and logout buttons
 * and a progress view.
 */
package com.ellatec.callrecorder.feature.settings.databinding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.ellatec.callrecorder.R
import com.google.android.material.button.MaterialButton

/** Binds fragment_settings: the settings list, the delete and logout buttons and the progress. */
class FragmentSettingsBinding(
    private val root: View,
    val rvSettings: RecyclerView,
    val btnDelete: MaterialButton,
    val btnLogout: MaterialButton,
    val progressRecording: View,
) : ViewBinding {
    override fun getRoot() = root

    companion object {
        /**
         * findViewById takes its type from each constructor parameter, which the results fill in
         * declared order: list, delete, logout, progress.
         */
        @JvmStatic
        fun bind(view: View) = FragmentSettingsBinding(view, view.findViewById(R.id.rv_settings),
            view.findViewById(R.id.btn_delete), view.findViewById(R.id.btn_logout), view.findViewById(R.id.progress_recording))
    }
}
