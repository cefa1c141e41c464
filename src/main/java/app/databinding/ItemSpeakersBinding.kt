/*
 * Holds the views of item_speakers: two speaker blocks, zero and one, each with a start-time view
 * and a text view, looked up once by id.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.ellatec.callrecorder.R

/** Binds item_speakers, one part of the transcript in the player. */
class ItemSpeakersBinding(private val root: LinearLayout) : ViewBinding {
    /**
     * All six lookups run in the constructor against root, so the fields stay tied to this one
     * inflated row.
     */
    val layoutSpeakerZero: View = root.findViewById(R.id.layout_speaker_zero)
    val layoutSpeakerOne: View = root.findViewById(R.id.layout_speaker_one)
    val tvSpeakerZeroStartTime: TextView = root.findViewById(R.id.tv_speaker_zero_start_time)
    val tvSpeakerZeroText: TextView = root.findViewById(R.id.tv_speaker_zero_text)
    val tvSpeakerOneStartTime: TextView = root.findViewById(R.id.tv_speaker_one_start_time)
    val tvSpeakerOneText: TextView = root.findViewById(R.id.tv_speaker_one_text)

    override fun getRoot(): LinearLayout = root

    companion object {
        /**
         * The cast needs the view returned by inflate to be a LinearLayout.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ItemSpeakersBinding(inflater.inflate(R.layout.item_speakers, parent, attachToParent) as LinearLayout)
    }
}
