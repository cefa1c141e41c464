package model

/** An item that lists sort by [sortKey]. */
open class SortableItem(@JvmField val sortKey: String)
