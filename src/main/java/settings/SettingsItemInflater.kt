/*
 * Inflates an ItemSettingsNextBinding from the given inflater and parent and passes the attach
 * flag through; SettingsItemCreator uses it as its inflate step.
 */
package settings

import android.view.LayoutInflater
import android.view.ViewGroup
import databinding.ItemSettingsNextBinding

internal object SettingsItemInflater : (LayoutInflater, ViewGroup?, Boolean) -> ItemSettingsNextBinding {
    override fun invoke(rowInflater: LayoutInflater, rowParent: ViewGroup?, attachToRowParent: Boolean): ItemSettingsNextBinding {
        return ItemSettingsNextBinding.inflate(rowInflater, rowParent, attachToRowParent)
    }
}
