/*
 * When tapped, builds a new bottom sheet that holds the phone number content for the given key,
 * and shows it on the fragment's child fragment manager.
 */
package settings

import android.view.View
import app.bottomsheet.BottomSheetFragment

internal class SheetOpenClickListener(
  private val component: SettingsFragment,
  private val key: String,
) : View.OnClickListener {
  override fun onClick(v: View?) {
    val fragmentManager = component.childFragmentManager
    val phoneNumberSheetInflater = PhoneNumberSheetInflater(component, key)
    // The tag lets the shown sheet be found later through findFragmentByTag on the same child
    // fragment manager.
    BottomSheetFragment(true, phoneNumberSheetInflater).show(fragmentManager, "BOTTOM_SHEET")
  }
}
