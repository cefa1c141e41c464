/*
 * Hand-written view binding for a contact row. It looks up its three text views once, at
 * construction, and exposes them with the inflated root.
 */
package app.presentation.easymode

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import com.ellatec.callrecorder.R

/** Binds item_contact: the initials, the name and the number. */
class ItemContactBinding(private val root: View) : ViewBinding {
    /**
     * requireViewById throws if the layout lacks the id, so a mismatched layout fails when the row
     * is bound.
     */
    val drawableTextView = ViewCompat.requireViewById<TextView>(root, R.id.drawableTextView)
    val contactName = ViewCompat.requireViewById<TextView>(root, R.id.contactName)
    val contactNumber = ViewCompat.requireViewById<TextView>(root, R.id.contactNumber)

    override fun getRoot() = root

    companion object {
        /**
         * Mirrors the static inflate of generated bindings; attachToParent goes to LayoutInflater
         * unchanged.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ItemContactBinding(inflater.inflate(R.layout.item_contact, parent, attachToParent))
    }
}
