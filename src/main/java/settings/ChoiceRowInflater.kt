/*
 * Inflates the ItemSettingsNextBinding layout used by choice rows, passing the inflater, parent
 * and attach flag straight to the generated binding's inflate.
 */
package settings

import android.view.LayoutInflater
import android.view.ViewGroup
import databinding.ItemSettingsNextBinding

internal object ChoiceRowInflater : (LayoutInflater, ViewGroup?, Boolean) -> ItemSettingsNextBinding
    {
  override fun invoke(
    inflater: LayoutInflater,
    parent: ViewGroup?,
    attachToParent: Boolean,
  ): ItemSettingsNextBinding = ItemSettingsNextBinding.inflate(inflater, parent, attachToParent)
}
