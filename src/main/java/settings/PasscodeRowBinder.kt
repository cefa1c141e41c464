/*
 * Binds the passcode row: the title and leading icon come from the item, the switch is enabled
 * only when the host's biometricEnabled is true, and the checked state is the value fixed at
 * construction.
 */
package settings

import adapter.ItemViewHolder
import databinding.ItemSettingsBinding
import model.SettingsItem

internal class PasscodeRowBinder(
    private val host: SettingsFragment,
    private val checked: Boolean
) :
    (ItemViewHolder, SettingsItem, Int) -> Unit {

    override fun invoke(rowHolder: ItemViewHolder, rowItem: SettingsItem, rowPosition: Int) {
        // The cast throws if the holder's binding is not an ItemSettingsBinding, so this binder
        // must be paired with a factory that creates that binding.
        val itemBinding = rowHolder.binding as ItemSettingsBinding
        with(host) {
            itemBinding.title.text = rowItem.title
            itemBinding.title.setCompoundDrawablesWithIntrinsicBounds(rowItem.icon, 0, 0, 0)
            itemBinding.switchButton.isEnabled = biometricEnabled
            // A recycled holder still has the last bind's listener, which must not see this change.
            itemBinding.switchButton.setOnCheckedChangeListener(null)
            itemBinding.switchButton.isChecked = checked
            itemBinding.switchButton.setOnCheckedChangeListener(PasscodeSwitchListener(this))
        }
    }

}
