/*
 * A hand-written view binding for one row of the language list: inflate creates the row's views
 * and the constructor finds its title text and selection image by id.
 */
package com.ellatec.callrecorder.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.ellatec.callrecorder.R

/** Binds item_language, one row of the transcription language list. */
class ItemLanguageBinding(private val root: LinearLayout) : ViewBinding {
    val tvTitle: TextView = root.findViewById(R.id.tv_title)
    val imgSelect: ImageView = root.findViewById(R.id.img_select)

    override fun getRoot(): LinearLayout = root

    companion object {
        /**
         * The row is attached to parent only when attachToParent is true; its root must be a
         * LinearLayout or the cast throws.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ItemLanguageBinding(inflater.inflate(R.layout.item_language, parent, attachToParent) as LinearLayout)
    }
}
