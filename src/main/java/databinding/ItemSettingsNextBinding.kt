package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.ellatec.callrecorder.R
import com.google.android.material.textview.MaterialTextView

/** Binds item_settings_next: a settings row's title (with its icon), value and divider. */
class ItemSettingsNextBinding(
    private val root: View,
    val tvTitle: MaterialTextView,
    val tvValue: MaterialTextView,
    val divider: View,
) : ViewBinding {
    override fun getRoot() = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemSettingsNextBinding {
            val root = inflater.inflate(R.layout.item_settings_next, parent, false)
            if (attachToParent) parent!!.addView(root)
            return ItemSettingsNextBinding(root, root.findViewById(R.id.tv_title), root.findViewById(R.id.tv_value), root.findViewById(R.id.divider))
        }
    }
}

typealias SettingsNextItemBinding = ItemSettingsNextBinding
