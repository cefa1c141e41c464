/*
 * Shows contacts in a RecyclerView, keeping the full list in allContacts and the displayed list in
 * filteredContacts. ContactFilter rebuilds the displayed list from the full list by name
 * substring, then refreshes every row. Each row shows up to two uppercase initials on a random
 * colour, and tapping a row passes its phone number to onItemClick.
 */
package app.presentation.easymode

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import androidx.recyclerview.widget.RecyclerView
import com.ellatec.recorder.entity.Contact
import java.util.Locale
import java.util.Random

class ContactListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * @property allContacts Complete list of contacts
     */
    val allContacts = ArrayList<Contact>()
    /**
     * Returns the same list object as allContacts, not a copy.
     */
    val contacts get() = allContacts

    /**
     * @property filteredContacts Filtered list of contacts
     */
    var filteredContacts = mutableListOf<Contact>()
    val filter = ContactFilter()

    /**
     * Callback for accepting click events on the recycler view items.
     */
    var onItemClick: (String) -> Unit = ContactAdapterNoOpCallback

    override fun getItemCount(): Int =
        filteredContacts.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val contactViewHolder = holder as ContactViewHolder
        val contact = filteredContacts[position]
        with(contactViewHolder.binding) {
            // "alice" becomes "AL", a one-letter name gives one letter, and an empty name gives
            // empty text.
            drawableTextView.text =
                contact.name.take(2).uppercase(Locale.ROOT)
            contactName.text = contact.name
            contactNumber.text = contact.phoneNumber

            // The row's background must be a GradientDrawable, or this cast throws.
            val drawable = drawableTextView.background as GradientDrawable
            // A new Random on each bind gives a row a different colour every time it is rebound.
            val random = Random()
            drawable.setColor(
                Color.argb(
                    255, random.nextInt(256),
                    random.nextInt(256), random.nextInt(256)
                )
            )

            root.setOnClickListener {
                onItemClick(contact.phoneNumber)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            ItemContactBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ContactViewHolder(binding)
    }

    inner class ContactFilter : Filter() {

        override fun performFiltering(constraint: CharSequence): FilterResults {
            // Query and names are both lowercased with the same locale, so the match ignores case;
            // an empty query matches every contact.
            val query = constraint.toString().lowercase(Locale.getDefault())

            val results = FilterResults()
            val filteredList =
                allContacts.filter {
                    it.name.lowercase(Locale.getDefault()).contains(
                        query,
                        ignoreCase = false
                    )
                }
            results.values = filteredList
            results.count = filteredList.size
            return results
        }

        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            @Suppress("UNCHECKED_CAST")
            filteredContacts = results.values as MutableList<Contact>
            notifyDataSetChanged()
        }
    }

    inner class ContactViewHolder(val binding: ItemContactBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Callback for adapter item click event.
     */
    internal object ContactAdapterNoOpCallback : Function1<String, Unit> {
        override fun invoke(phoneNumber: String) {

        }
    }
}
