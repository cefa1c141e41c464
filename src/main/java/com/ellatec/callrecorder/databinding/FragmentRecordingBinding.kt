/*
 * A hand-written view binding for the recordings screen: bind casts the given view to
 * ConstraintLayout, and the constructor looks up each child by id once, so all fields are resolved
 * when the binding is built.
 */
package com.ellatec.callrecorder.databinding

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.ellatec.callrecorder.R
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/** Binds fragment_recording, the recordings list. */
class FragmentRecordingBinding(private val root: ConstraintLayout) : ViewBinding {
    /**
     * Each lookup returns a platform type assigned to a non-null property, so a missing id makes
     * construction throw at once rather than later.
     */
    val toolbar: MaterialToolbar = root.findViewById(R.id.toolbar)
    val rvRecordings: RecyclerView = root.findViewById(R.id.rv_recordings)
    val tilSearch: TextInputLayout = root.findViewById(R.id.til_search)
    val tieSearch: TextInputEditText = root.findViewById(R.id.tie_search)
    val toggleFilter: View = root.findViewById(R.id.toggle_filter)
    val btnAll: MaterialButton = root.findViewById(R.id.btn_all)
    val btnFav: MaterialButton = root.findViewById(R.id.btn_fav)
    val progressRecording: View = root.findViewById(R.id.progress_recording)
    /**
     * A ConstraintLayout Group sets the visibility of every view it references, so this group and
     * the next show or hide whole sets of views together.
     */
    val groupShowItem: Group = root.findViewById(R.id.group_show_item)
    val groupNoItem: Group = root.findViewById(R.id.group_no_item)
    val tvNoItem: TextView = root.findViewById(R.id.tv_no_item)

    override fun getRoot(): ConstraintLayout = root

    companion object {
        /**
         * bind throws ClassCastException when the view is not a ConstraintLayout.
         */
        @JvmStatic
        fun bind(view: View) = FragmentRecordingBinding(view as ConstraintLayout)
    }
}
