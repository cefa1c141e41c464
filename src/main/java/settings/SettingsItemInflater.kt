package settings

import android.view.LayoutInflater
import android.view.ViewGroup
import databinding.ItemSettingsNextBinding

internal object SettingsItemInflater : (LayoutInflater, ViewGroup?, Boolean) -> ItemSettingsNextBinding {
    /**
     * Forwards the attach-to-parent flag unchanged to the generated binding.
     */
    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): ItemSettingsNextBinding {
        return ItemSettingsNextBinding.inflate(p1, p2, p3)
    }
}
