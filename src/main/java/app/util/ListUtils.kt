package app.util

import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentManager
import app.bottomsheet.LayoutDialogFragment

object ListUtils {
    /** Shows the view that [content] builds in a full-screen dialog. */
    fun showLayoutDialog(fragmentManager: FragmentManager, content: (LayoutInflater, LayoutDialogFragment) -> View) =
        LayoutDialogFragment(content).show(fragmentManager, LayoutDialogFragment::class.java.simpleName)
}
