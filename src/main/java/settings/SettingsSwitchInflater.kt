/*
 * Inflates the settings switch row and builds its binding only after checking that the divider,
 * title and switch views all exist.
 */
package settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBindings
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.textview.MaterialTextView
import com.ellatec.callrecorder.R
import databinding.ItemSettingsSwitchBinding

object SettingsSwitchInflater : (LayoutInflater, ViewGroup?, Boolean) -> ItemSettingsSwitchBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToRoot: Boolean): ItemSettingsSwitchBinding {
        // The root is inflated without being attached; it is added to parent only when asked, and
        // then parent must be non-null or the !! throws.
        val root = inflater.inflate(R.layout.item_settings_switch, parent, false)
        if (attachToRoot) {
            parent!!.addView(root)
        }
        val dividerView = ViewBindings.findChildViewById<View>(root, R.id.divider)
        val titleView = ViewBindings.findChildViewById<MaterialTextView>(root, R.id.tv_title)
        val valueView = ViewBindings.findChildViewById<MaterialSwitch>(root, R.id.tv_value)
        if (dividerView == null || titleView == null || valueView == null) {
            // The first missing view in divider, title, value order is named, so if only tv_title
            // is absent the message carries its resource name; the else branch cannot be reached
            // because the enclosing check ensures one view is null.
            val missingId = when {
                dividerView == null -> R.id.divider
                titleView == null -> R.id.tv_title
                valueView == null -> R.id.tv_value
                else -> 0
            }
            val resourceName = root.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // The root cast requires the layout's top element to be a ConstraintLayout.
        return ItemSettingsSwitchBinding(root as androidx.constraintlayout.widget.ConstraintLayout, titleView, valueView)
    }
}
