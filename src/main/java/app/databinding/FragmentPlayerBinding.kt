/*
 * Holds the views of fragment_player, looked up once by id when the binding is built; inflate
 * creates the layout and wraps the view it returns.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.ellatec.callrecorder.R
import com.google.android.material.slider.Slider

/** Binds fragment_player, the player over the recordings list. */
class FragmentPlayerBinding(private val root: LinearLayout) : ViewBinding {
    /**
     * Each lookup runs in the constructor against root, so every field points at a view inside
     * this one inflated layout.
     */
    val tvTitle: TextView = root.findViewById(R.id.tv_title)
    val tvDate: TextView = root.findViewById(R.id.tv_date)
    val playerProgressMax: TextView = root.findViewById(R.id.player_progress_max)
    val playerProgressCurrent: TextView = root.findViewById(R.id.player_progress_current)
    val imgClose: ImageView = root.findViewById(R.id.img_close)
    val imgEdit: ImageView = root.findViewById(R.id.img_edit)
    val imgShare: ImageView = root.findViewById(R.id.img_share)
    val playPauseBtn: ImageView = root.findViewById(R.id.play_pause_btn)
    val rvTranscribe: RecyclerView = root.findViewById(R.id.rv_transcribe)
    val playerProgressbar: Slider = root.findViewById(R.id.player_progressbar)
    val loading: View = root.findViewById(R.id.loading)

    override fun getRoot(): LinearLayout = root

    companion object {
        /**
         * JvmStatic lets Java callers and binding helpers call FragmentPlayerBinding.inflate
         * directly; the cast needs the view returned by inflate to be a LinearLayout.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentPlayerBinding(inflater.inflate(R.layout.fragment_player, parent, attachToParent) as LinearLayout)
    }
}
