/*
 * Binds the share row. It fills the title, icon and value through SettingsFragment.bindRow, tints
 * the title's drawable with blue_cola, and makes a tap anywhere on the row start sharing.
 */
package settings

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.ellatec.callrecorder.R
import com.ellatec.callrecorder.feature.settings.databinding.ItemSettingsNextBinding
import content.ItemViewHolder

class ShareRowBinder(private val fragment: SettingsFragment) :
    (ItemViewHolder, SettingsItem, Int) -> Unit {
    override fun invoke(holder: ItemViewHolder, item: SettingsItem, position: Int) {
        // holder.binding must be an ItemSettingsNextBinding; any other binding throws
        // ClassCastException here.
        SettingsFragment.bindRow(fragment, holder.binding as ItemSettingsNextBinding, item)
        val color = ColorStateList.valueOf(
            ContextCompat.getColor(
                fragment.requireContext(),
                R.color.blue_cola
            )
        )
        TextViewCompat.setCompoundDrawableTintList((holder.binding as ItemSettingsNextBinding).tvTitle, color)

        holder.itemView.setOnClickListener(ShareClickListener(fragment))
    }
}
