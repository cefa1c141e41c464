/*
 * Inflation function that passes the inflater, parent and attach flag straight to
 * ItemSettingsNextBinding.inflate.
 */
package settings

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ellatec.callrecorder.feature.settings.databinding.ItemSettingsNextBinding

object SettingsRowInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> ItemSettingsNextBinding by ItemSettingsNextBinding::inflate
