package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.ellatec.callrecorder.R

/** Binds item_country: a country's flag, name and dial code. */
class ItemCountryBinding(
    private val root: View,
    val tvTitle: TextView,
    val imgFlag: ImageView,
    val tvValue: TextView,
) : ViewBinding {
    override fun getRoot() = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemCountryBinding {
            val root = inflater.inflate(R.layout.item_country, parent, false)
            if (attachToParent) parent!!.addView(root)
            return ItemCountryBinding(root, root.findViewById(R.id.tv_title), root.findViewById(R.id.img_flag), root.findViewById(R.id.tv_value))
        }
    }
}
