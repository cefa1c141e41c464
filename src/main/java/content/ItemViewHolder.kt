package content

/** recycler's row holder, under the name these callers use. */
typealias ItemViewHolder = recycler.ItemViewHolder
