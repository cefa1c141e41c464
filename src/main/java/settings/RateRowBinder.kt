/*
 * Binds the rate row. It applies the shared row binding through SettingsFragment.bindRow, tints
 * the title's compound drawables with the blue_cola color, and makes the whole row open
 * RateClickListener on click.
 */
package settings

import adapter.BindingViewHolder
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.core.widget.TextViewCompat
import com.ellatec.callrecorder.R
import databinding.ItemSettingsNextBinding
import items.SettingsItem

class RateRowBinder(private val fragment: SettingsFragment) :
    Function3<BindingViewHolder, SettingsItem, Int, Unit> {
    override fun invoke(rowHolder: BindingViewHolder, rowItem: SettingsItem, rowPosition: Int) {
        // The holder's binding must be ItemSettingsNextBinding; any other layout makes this cast
        // throw ClassCastException.
        val view = rowHolder.binding as ItemSettingsNextBinding
        SettingsFragment.bindRow(fragment, view, rowItem)

        val color =
            ColorStateList.valueOf(ContextCompat.getColor(fragment.requireContext(), R.color.blue_cola))
        TextViewCompat.setCompoundDrawableTintList(
            view.tvTitle,
            color
        )

        // The listener is set on every bind, so a recycled holder always gets a fresh listener for
        // this fragment.
        rowHolder.itemView.setOnClickListener(
            RateClickListener(
                fragment
            )
        )
    }
}
