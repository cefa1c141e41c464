/*
 * Turns a list of Speaker turns into rows, each showing one of two layouts chosen by speaker
 * label. The list is the fragment's own, so when the fragment sets isTalking and notifies a row,
 * onBindViewHolder reads the new value and sets the row's opacity.
 */
package app.player

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemSpeakersBinding
import com.ellatec.recorder.entity.Speaker

class SpeakerAdapter(val items: ArrayList<Speaker>) : RecyclerView.Adapter<SpeakerAdapter.SpeakerViewHolder>() {

    inner class SpeakerViewHolder(val binding: ItemSpeakersBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpeakerViewHolder {
        val binding = ItemSpeakersBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SpeakerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SpeakerViewHolder, position: Int) {
        val speaker = items[position]
        // Only the label "spk_0" uses the first layout; every other label, including null, uses
        // the second, so transcripts with more than two speakers show all but one alike.
        val isSpeakerZero = speaker.label == "spk_0"
        with(holder.binding) {
            if (isSpeakerZero) {
                layoutSpeakerZero.visibility = View.VISIBLE
                layoutSpeakerOne.visibility = View.GONE
                tvSpeakerZeroStartTime.text = speaker.startTime
                tvSpeakerZeroText.text = speaker.text

                if (speaker.isTalking) layoutSpeakerZero.alpha = 1F
                // Any other row is dimmed, as a recycled row may come from a talking one.
                else layoutSpeakerZero.alpha = 0.5F
            } else {
                // Both visibilities are set in each branch because a recycled holder may still
                // show the other layout.
                layoutSpeakerZero.visibility = View.GONE
                layoutSpeakerOne.visibility = View.VISIBLE
                tvSpeakerOneStartTime.text = speaker.startTime
                tvSpeakerOneText.text = speaker.text

                if (speaker.isTalking) layoutSpeakerOne.alpha = 1F
                else layoutSpeakerOne.alpha = 0.5F
            }
        }
    }

    /**
     * Counts the shared list directly, so rows added to it later appear only once the adapter is
     * notified.
     */
    override fun getItemCount() = items.size
}
