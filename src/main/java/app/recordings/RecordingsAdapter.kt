/*
 * RecyclerView adapter that shows each recording in the backing list as a row. Each row gets the
 * name, the duration and the creation time converted from UTC to the device zone, plus icons
 * chosen by type, favorite state and transcription. Row clicks go to the public callback
 * properties, which the owning screen assigns. The list is shared and changed from outside, so
 * whoever changes it must notify the adapter.
 */
package app.recordings

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ellatec.callrecorder.R
import com.ellatec.callrecorder.databinding.ItemRecordBinding
import com.ellatec.recorder.entity.Recording
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.TimeZone

/**
 * The list is public and mutable; the delete dialog removes items from it directly and then
 * notifies the range itself.
 */
class RecordingsAdapter(
    val recordings: ArrayList<Recording>
) : RecyclerView.Adapter<RecordingsAdapter.ViewHolder>() {

    /**
     * Click callbacks called from the row listeners; the owning screen replaces these defaults.
     */
    var onEditClick: (String, Recording) -> Unit = NoOpStringAndResultAction
    var onPlayClick: (Recording, Int) -> Unit = NoOpResultAction
    var onDeleteClick: (Recording, Int) -> Unit = NoOpRecordingCallback
    var onShareClick: (Recording) -> Unit = NoOpSingleResultAction
    var onFavoriteClick: (Recording, Int) -> Unit = NoOpTranscriptionCallback
    var onTranscribeClick: (Recording, Int) -> Unit = NoOpBiResultAction

    /**
     * The count reads the list directly, so it changes as soon as the list is mutated, even before
     * any notify call.
     */
    override fun getItemCount(): Int {
        return recordings.size
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val record = recordings[position]

        with(holder.binding) {
            tvName.text = record.name

            // createdAt must match this pattern exactly, or ZonedDateTime.parse throws
            // DateTimeParseException and the bind fails.
            val formatter =
                DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            // The stored string has no offset, so the UTC zone on the formatter supplies it during
            // parsing.
            val zoneIdUTC = ZoneId.of("UTC")
            val zoneIdLocale = TimeZone.getDefault().toZoneId()

            val parsedUTCTime =
                ZonedDateTime.parse(record.createdAt, formatter.withZone(zoneIdUTC))
            // Formatting the same instant in the device zone shifts the clock time, so 10:00:00
            // UTC shows as 12:00:00 in a UTC+2 zone, and the date rolls over when the shift
            // crosses midnight.
            val utcTimeConverted: String = formatter.withZone(zoneIdLocale).format(parsedUTCTime)

            // Duration is printed raw with an s suffix, so a value of 75 shows as 75s.
            tvDesc.text = "${record.duration}s | $utcTimeConverted"

            // Listeners are set again on every bind, replacing the ones from the row's previous
            // recording.
            imgEdit.setOnClickListener(EditClickListener(this, record, this@RecordingsAdapter))
            // Type 1 gets the phone icon, and every other type value gets the voice icon.
            if (record.type == 1) {
                imgRecord.setImageDrawable(
                    ContextCompat.getDrawable(
                        imgRecord.context,
                        R.drawable.phone_blue
                    )
                )

            } else imgRecord.setImageDrawable(
                ContextCompat.getDrawable(
                    imgRecord.context,
                    R.drawable.voice_icon
                )
            )

            btnPlay.setOnClickListener(ButtonClickListener(this@RecordingsAdapter, record, holder))
            imgDelete.setOnClickListener(
                ImageClickListener(this@RecordingsAdapter, record, holder)
            )

            imgShare.setOnClickListener(ShareClickListener(this@RecordingsAdapter, record))

            imgFavorite.setOnClickListener {
                it as ImageView
                // bindingAdapterPosition is read at click time, so it reflects moves and removals
                // after binding, and it is NO_POSITION (-1) while the row is being removed.
                onFavoriteClick(record, holder.bindingAdapterPosition)
            }
            imgTranscribe.setOnClickListener {
                it as ImageView
                onTranscribeClick(record, holder.bindingAdapterPosition)
            }

            // Both branches set a drawable, so a recycled row never keeps the previous recording's
            // icon.
            with(imgFavorite) {
                if (record.isFavorite) {
                    setImageDrawable(
                        ContextCompat.getDrawable(imgRecord.context, R.drawable.favorite_icon_filled)
                    )
                } else {
                    setImageDrawable(
                        ContextCompat.getDrawable(imgRecord.context, R.drawable.favorite_icon)
                    )
                }
            }

            with(imgTranscribe) {
                // Any non-empty transcription, even whitespace, shows the notes icon.
                if (record.transcription.isNotEmpty()) {
                    setImageDrawable(
                        ContextCompat.getDrawable(context, R.drawable.ic_baseline_speaker_notes)
                    )
                } else {
                    setImageDrawable(
                        ContextCompat.getDrawable(context, R.drawable.text_icon)
                    )
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself, and attaching it
        // here would make RecyclerView throw.
        val binding = ItemRecordBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )

        return ViewHolder(binding)
    }

    /**
     * The class is inner, so each holder keeps a reference to its adapter; the binding is kept so
     * binds skip view lookups.
     */
    inner class ViewHolder(val binding: ItemRecordBinding) : RecyclerView.ViewHolder(binding.root)
}
