package databinding

import android.view.LayoutInflater
import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.ellatec.callrecorder.R
import com.google.android.material.textfield.TextInputEditText

/** Binds sheet_contacts: the name search and the contact list. */
class SheetContactsBinding(private val root: View) : ViewBinding {
    val rvContacts = ViewCompat.requireViewById<RecyclerView>(root, R.id.rvContacts)
    val tieSearch = ViewCompat.requireViewById<TextInputEditText>(root, R.id.tieSearch)

    override fun getRoot() = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = SheetContactsBinding(inflater.inflate(R.layout.sheet_contacts, null, false))
    }
}
