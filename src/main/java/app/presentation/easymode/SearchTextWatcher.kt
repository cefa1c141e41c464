package app.presentation.easymode

import android.text.Editable
import android.text.TextWatcher
import com.ellatec.recorder.presentation.easymode.EasyModeFragment

/** Filters the contacts sheet by name as the search text changes. */
class SearchTextWatcher(private val fragment: EasyModeFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        fragment.contactAdapter.filter.filter(s)
    }
}
