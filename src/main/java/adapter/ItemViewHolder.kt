package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import recycler.viewHolderOf

/** recycler's row holder and factory, under the names these callers use. */
typealias ItemViewHolder = recycler.ItemViewHolder

typealias BindingViewHolder = recycler.ItemViewHolder

fun createViewHolder(parent: ViewGroup, inflate: (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding) =
    viewHolderOf(parent, inflate)
