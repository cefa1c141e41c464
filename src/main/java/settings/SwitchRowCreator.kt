/*
 * Builds a switch row for a parent by handing SettingsSwitchInflater to
 * ViewHolderFactory.inflateBinding; viewType is ignored.
 */
package settings

import android.view.ViewGroup
import utils.ViewHolderFactory

object SwitchRowCreator : (ViewGroup, Int) -> Any {
    override fun invoke(parent: ViewGroup, viewType: Int): Any {
        val creator = SettingsSwitchInflater
        return ViewHolderFactory.inflateBinding(parent, creator)
    }
}
