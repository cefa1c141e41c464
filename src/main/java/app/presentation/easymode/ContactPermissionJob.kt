/*
 * Requests a runtime permission, then shows a toast on denial or, on grant, a fullscreen bottom
 * sheet listing the device's phone contacts. The sheet's builder reads the contacts provider,
 * deduplicates rows by normalized number and fills a new ContactListAdapter that is also kept on
 * the fragment.
 */
package app.presentation.easymode

import android.provider.ContactsContract
import app.bottomsheet.BottomSheetFragment
import app.permission.PermissionStatus as PermissionResult
import app.permission.permissionRequester
import app.util.getPermissionName
import com.ellatec.recorder.entity.Contact
import com.ellatec.recorder.presentation.easymode.EasyModeFragment
import databinding.EasyModeBinding
import databinding.SheetContactsBinding
import android.widget.Toast
import app.util.showLongToast
import app.util.showToast

class ContactPermissionJob(
    private val fragment: EasyModeFragment,
    private val binding: EasyModeBinding,
) {
    suspend operator fun invoke() {
        val request =
            fragment
                .requireContext()
                .permissionRequester()
                .requestPermission(getPermissionName(5))

        when (request) {
            is PermissionResult.Denied -> {
                // With a rationale the toast is short but also points to app settings; without one
                // it is long and only states that permission is needed.
                if (request.shouldShowRationale) {
                    showToast(
                        Toast.LENGTH_SHORT,
                        fragment.requireContext(),
                        "Rehbere erişmek için izin vermeniz gereklidir. Uygulama ayarlarından izinlerinizi düzenleyebilirsiniz."
                    )
                } else {
                    showLongToast(
                        Toast.LENGTH_LONG,
                        fragment.requireContext(),
                        "Rehbere erişmek için izin vermeniz gereklidir."
                    )
                }
            }

            is PermissionResult.Granted -> {
                // The lambda receives an inflater and the sheet, and returns the root view the
                // sheet displays.
                BottomSheetFragment(isFullscreen = true) { inflater, sheet ->
                    val sheetBinding = SheetContactsBinding.inflate(inflater)
                    val adapter = ContactListAdapter()
                    fragment.contactAdapter = adapter
                    val context = fragment.requireContext()
                    // display_name and data1 are the name and phone number columns of the Phone
                    // table.
                    val projection = arrayOf("display_name", "data1")
                    // Keyed by the normalized number, so duplicate numbers collapse into one entry
                    val contacts = LinkedHashMap<String, Contact>()
                    val cursor = context.contentResolver.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        projection,
                        null,
                        null,
                        "display_name ASC"
                    )
                    // If the query returns null both indexes fall back to 0, but the loop below
                    // then never runs.
                    val nameIndex = cursor?.getColumnIndex("display_name") ?: 0
                    val phoneIndex = cursor?.getColumnIndex("data1") ?: 0
                    while (cursor != null && cursor.moveToNext()) {
                        val name = cursor.getString(nameIndex)
                        val phoneNo = cursor.getString(phoneIndex)
                        // Only spaces and plus signs are removed, so "+1 212 555 0100" becomes
                        // "12125550100" while dashes or parentheses stay.
                        val number = phoneNo.replace(" ", "").replace("+", "")
                        // Rows come sorted by name, so a repeated number keeps its first position
                        // but takes the later row's name.
                        contacts[number] = Contact(name, number)
                    }
                    cursor?.close()
                    val list = contacts.values.toMutableList()
                    adapter.contacts.addAll(list)
                    adapter.filteredContacts.addAll(list)
                    sheetBinding.rvContacts.adapter = fragment.contactAdapter
                    sheetBinding.tieSearch.addTextChangedListener(SearchTextWatcher(fragment))
                    // Selecting an item puts its value into the search field and closes the sheet.
                    fragment.contactAdapter?.onItemClick = {
                        binding.searchInput.setText(it)
                        sheet.dismiss()
                    }
                    return@BottomSheetFragment sheetBinding.root
                }.show(fragment.childFragmentManager, "BOTTOM_SHEET")
            }
        }
    }
}
