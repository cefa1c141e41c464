package utils

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import recycler.viewHolderOf

/** recycler's row factory, under the name these callers use. */
object ViewHolderFactory {
    fun inflateBinding(parent: ViewGroup, inflate: (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding) =
        viewHolderOf(parent, inflate)
}
