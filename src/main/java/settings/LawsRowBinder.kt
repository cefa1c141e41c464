/*
 * Binds a settings row through SettingsFragment.bindRow, then tints the title's compound drawables
 * blue_cola and makes a click open the laws link. It works as a function value taking holder, item
 * and position.
 */
package settings

import adapter.ItemViewHolder
import com.ellatec.callrecorder.R
import databinding.SettingsNextItemBinding
import model.SettingsItem

class LawsRowBinder(private val fragment: SettingsFragment) : (ItemViewHolder, SettingsItem, Int) -> Unit {
    override fun invoke(holder: ItemViewHolder, item: SettingsItem, position: Int) {
        // The cast throws ClassCastException for a row built with any other binding.
        val binding = holder.binding as SettingsNextItemBinding
        SettingsFragment.bindRow(fragment, binding, item)
        val titleTint = androidx.core.content.ContextCompat.getColor(
            fragment.requireContext(),
            R.color.blue_cola
        )
        val colorState = android.content.res.ColorStateList.valueOf(titleTint)
        androidx.core.widget.TextViewCompat.setCompoundDrawableTintList(binding.tvTitle, colorState)
        holder.itemView.setOnClickListener(OpenLawsLinkClickListener(fragment))
    }
}
