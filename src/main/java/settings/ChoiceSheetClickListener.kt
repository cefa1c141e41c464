/*
 * When tapped, shows the country list through ListUtils.show on the fragment's child fragment
 * manager, so the list belongs to the settings fragment.
 */
package settings

import android.view.View
import common.ListUtils
import country.Country

internal class ChoiceSheetClickListener(
  private val component: SettingsFragment,
  private val items: List<Country>,
) : View.OnClickListener {
  override fun onClick(v: View) {
    val fragmentManager = component.childFragmentManager
    ListUtils.show(fragmentManager, CountryDialogInflater(component, items))
  }
}
