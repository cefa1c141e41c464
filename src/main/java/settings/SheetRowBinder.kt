/*
 * Binds a row that opens the phone number bottom sheet for its key, drawing it with the shared
 * bindRow and tinting the title's compound drawables blue_cola.
 */
package settings

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.ellatec.callrecorder.R
import databinding.ItemSettingsNextBinding
import model.SettingsRowItem
import recycler.ItemViewHolder

internal class SheetRowBinder(
  private val component: SettingsFragment,
  private val key: String,
) : (ItemViewHolder, SettingsRowItem, Int) -> Unit {
  override fun invoke(
    holder: ItemViewHolder,
    item: SettingsRowItem,
    position: Int,
  ) {
    val binding = holder.binding as ItemSettingsNextBinding
    SettingsFragment.bindRow(component, binding, item)
    // ColorStateList.valueOf gives one color for every view state.
    val colorStateList =
        ColorStateList.valueOf(ContextCompat.getColor(component.requireContext(), R.color.blue_cola))
    // This runs after bindRow, so this tint is the one left on the title.
    TextViewCompat.setCompoundDrawableTintList(binding.tvTitle, colorStateList)
    // The key goes on to the listener unchanged, so each row opens the sheet for its own key.
    holder.itemView.setOnClickListener(SheetOpenClickListener(component, key))
  }
}
