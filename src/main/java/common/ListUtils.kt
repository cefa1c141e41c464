package common

import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentManager
import app.bottomsheet.LayoutDialogFragment

object ListUtils {
    fun <T> asList(items: Array<T>): List<T> = items.asList()

    /** Shows the full-screen dialog whose content [content] makes. */
    fun show(fragmentManager: FragmentManager, content: (LayoutInflater, LayoutDialogFragment) -> View) =
        LayoutDialogFragment(content).show(fragmentManager, "LAYOUT_DIALOG")
}
