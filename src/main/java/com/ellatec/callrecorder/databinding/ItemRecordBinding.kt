/*
 * A hand-written view binding for one recordings row: inflate creates the layout, and the
 * constructor finds the name, description, action icons and play control by id once.
 */
package com.ellatec.callrecorder.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.ellatec.callrecorder.R

/** Binds item_record, one row of the recordings list. */
class ItemRecordBinding(private val root: LinearLayout) : ViewBinding {
    val tvName: TextView = root.findViewById(R.id.tv_name)
    val tvDesc: TextView = root.findViewById(R.id.tv_desc)
    val imgEdit: ImageView = root.findViewById(R.id.img_edit)
    val imgRecord: ImageView = root.findViewById(R.id.img_record)
    val imgDelete: ImageView = root.findViewById(R.id.img_delete)
    val imgShare: ImageView = root.findViewById(R.id.img_share)
    val imgFavorite: ImageView = root.findViewById(R.id.img_favorite)
    val imgTranscribe: ImageView = root.findViewById(R.id.img_transcribe)
    /**
     * Typed as plain View, so only click and visibility handling are reached without a cast.
     */
    val btnPlay: View = root.findViewById(R.id.btn_play)

    override fun getRoot(): LinearLayout = root

    companion object {
        /**
         * Attaches to parent only when attachToParent is true; a root that is not a LinearLayout
         * makes the cast throw.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ItemRecordBinding(inflater.inflate(R.layout.item_record, parent, attachToParent) as LinearLayout)
    }
}
