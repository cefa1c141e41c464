/*
 * Keeps a single selection in CountryAdapter: a click marks its row, clears the earlier one,
 * redraws both rows and passes the chosen item to onItemClick.
 */
package settings

import android.view.View

class RowClickListener(
    private val holder: CountryAdapter.CountryViewHolder,
    private val adapter: CountryAdapter
) : View.OnClickListener {

    override fun onClick(v: View) {
        val prev = adapter.selectedPosition
        adapter.selectedPosition = holder.adapterPosition
        adapter.items[adapter.selectedPosition].isSelected = true
        adapter.notifyItemChanged(holder.adapterPosition)
        // A value of -1 means no earlier selection; clicking the same row again leaves it
        // selected.
        if (prev != -1 && prev != holder.adapterPosition) {
            adapter.items[prev].isSelected = false
            adapter.notifyItemChanged(prev)
        }
        adapter.onItemClick(if (adapter.selectedPosition != -1) adapter.items[adapter.selectedPosition] else null)
    }
}
