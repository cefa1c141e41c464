package recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** A list row holding its layout's view binding. */
class ItemViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

/** Inflates a row into [parent] (not attached yet) and holds its binding; the view type is not read. */
fun viewHolderOf(parent: ViewGroup, inflate: (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding) =
    ItemViewHolder(inflate(LayoutInflater.from(parent.context), parent, false))

object ViewHolderFactory {
    fun createViewHolder(parent: ViewGroup, inflate: (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding) =
        viewHolderOf(parent, inflate)
}

/**
 * An adapter of the rows [items] gives when it is built, each made by [create] (which returns an
 * [ItemViewHolder]) and filled by [bind].
 */
fun <T> adapterOf(
    items: () -> List<T>,
    create: (ViewGroup, Int) -> Any,
    bind: (ItemViewHolder, T, Int) -> Unit,
): RecyclerView.Adapter<ItemViewHolder> = object : RecyclerView.Adapter<ItemViewHolder>() {
    private val list = items()

    override fun getItemCount() = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = create(parent, viewType) as ItemViewHolder

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) = bind(holder, list[position], position)
}
