/*
 * Supplies the single phone number row for the settings list, with the phone icon, a localized
 * title and the given number shown unchanged.
 */
package settings

import com.ellatec.callrecorder.R

class PhoneNumberRowsProvider(
    private val fragment: SettingsFragment,
    private val phoneNumber: String
) : () -> List<SettingsItem> {
    override fun invoke(): List<SettingsItem> = listOf(
        SettingsItem(
            R.drawable.phone,
            fragment.getString(R.string.phone_number),
            phoneNumber
        )
    )
}
