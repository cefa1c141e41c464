/*
 * Shows a list of languages with a single selection, marked by a check image. selectedPosition
 * holds the chosen index, or NO_POSITION for none. Binding shows the mark only on that row, and a
 * row click moves the selection, updates the selected flags, redraws the old and new rows and
 * calls onItemSelected.
 */
package app.recordings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.NO_POSITION
import app.media.LanguageItem
import com.ellatec.callrecorder.databinding.ItemLanguageBinding

class LanguageAdapter(var items: ArrayList<LanguageItem>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Starts at 0, so the first item shows as selected before any click.
     */
    var selectedPosition = 0
    var onItemSelected: (item: LanguageItem?, position: Int) -> Unit = { _, _ -> }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemViewHolder = holder as ItemViewHolder
        items[position].let { item ->
            itemViewHolder.binding.tvTitle.text = item.title
            if (selectedPosition == NO_POSITION) {
                item.selected = false
            } else {
                // Compares against the holder's adapter position rather than the position
                // argument; the two match during a normal bind.
                item.selected = selectedPosition == itemViewHolder.bindingAdapterPosition

                if (selectedPosition == itemViewHolder.bindingAdapterPosition) {
                    itemViewHolder.binding.imgSelect.visibility = View.VISIBLE
                } else {
                    itemViewHolder.binding.imgSelect.visibility = View.GONE
                }

            }
        }
        itemViewHolder.itemView.setOnClickListener {
            // Example: with row 2 selected, tapping row 5 flags and redraws row 5, then clears and
            // redraws row 2, and onItemSelected receives items[5] and 5.
            val prev = selectedPosition
            selectedPosition =
                itemViewHolder.bindingAdapterPosition
            items[itemViewHolder.bindingAdapterPosition].selected = true
            notifyItemChanged(itemViewHolder.bindingAdapterPosition)

            // Skips clearing the old row when there was none or the same row was tapped again, so
            // a repeat tap keeps that row selected.
            if (!(prev == NO_POSITION || prev == itemViewHolder.bindingAdapterPosition)) {
                items[prev].selected = false
                notifyItemChanged(prev)
            }
            onItemSelected.invoke(if(selectedPosition != NO_POSITION) items[selectedPosition] else null, itemViewHolder.bindingAdapterPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemViewHolder(
            ItemLanguageBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /** ViewHolder created from [LanguageAdapter]. */
    inner class ItemViewHolder(val binding: ItemLanguageBinding) : RecyclerView.ViewHolder(binding.root)
}
