/*
 * Shows countries with a flag, a name and a dial code, and tracks a single selected row by adapter
 * position. A click records that position, clears isSelected on every item, marks the clicked
 * item, reports it through onItemClick and redraws every row so that each recomputes its
 * background.
 */
package settings

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ellatec.callrecorder.R
import country.Country
import databinding.ItemCountryBinding
import image.load

class CountryAdapter(
    val items: MutableList<Country>
) : RecyclerView.Adapter<CountryAdapter.CountryViewHolder>() {
    /**
     * Stays -1 until the first click; until then, each bind clears the item's isSelected and
     * leaves the background untouched.
     */
    var selectedPosition = -1
    var onItemClick: (Country?) -> Unit = {}

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        val binding = ItemCountryBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return CountryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int): Unit =
        with(holder.binding) {
            val item = items[position]
            tvTitle.text = item.name
            imgFlag.load(item.flagUrl)
            tvValue.text = item.dialCode

            // Background is only touched once a selection exists
            if (selectedPosition == -1) {
                item.isSelected = false
            } else {
                // For example, with selectedPosition 3, the row bound at position 3 gets the
                // ripple colour and isSelected true, and every other row gets white and false.
                item.isSelected = selectedPosition == holder.bindingAdapterPosition

                if (selectedPosition == holder.bindingAdapterPosition)
                    root.setBackgroundColor(root.context.getColor(androidx.appcompat.R.color.ripple_material_light))
                else
                    root.setBackgroundColor(root.context.getColor(R.color.white))
            }

            // Each bind replaces the listener, so a click acts on the item from the latest bind.
            holder.itemView.setOnClickListener {
                selectedPosition = holder.bindingAdapterPosition
                for (i in items) {
                    i.isSelected = false
                }
                item.isSelected = true

                onItemClick(item)

                // Rebinding all rows is what turns the previously highlighted row back to white.
                notifyDataSetChanged()
            }
        }

    inner class CountryViewHolder(val binding: ItemCountryBinding) :
        RecyclerView.ViewHolder(binding.root)

}
