/*
 * Binds the privacy row by drawing it with the shared bindRow, tinting the title's compound
 * drawables blue_cola, and making a tap open the privacy policy.
 */
package settings

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.ellatec.callrecorder.R
import databinding.ItemSettingsNextBinding
import model.SettingsRowItem
import recycler.ItemViewHolder

internal class PrivacyRowBinder(
  private val component: SettingsFragment,
) : (ItemViewHolder, SettingsRowItem, Int) -> Unit {
  override fun invoke(
    holder: ItemViewHolder,
    item: SettingsRowItem,
    position: Int,
  ) {
    val binding = holder.binding as ItemSettingsNextBinding
    SettingsFragment.bindRow(component, binding, item)
    // One color for every view state, so the icon keeps the same tint when pressed.
    val color = ContextCompat.getColor(component.requireContext(), R.color.blue_cola)
    // This runs after bindRow, so this tint is the one left on the title.
    TextViewCompat.setCompoundDrawableTintList(binding.tvTitle,
        ColorStateList.valueOf(color))
    holder.itemView.setOnClickListener(PrivacyClickListener(component))
  }
}
