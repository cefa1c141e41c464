package databinding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.textview.MaterialTextView

/** Binds item_settings_switch (made by SettingsSwitchInflater): the title (tv_title) and its switch (tv_value). */
class ItemSettingsSwitchBinding(
    private val root: ConstraintLayout,
    val title: MaterialTextView,
    val switchButton: MaterialSwitch,
) : ViewBinding {
    override fun getRoot() = root
}

typealias ItemSettingsBinding = ItemSettingsSwitchBinding
