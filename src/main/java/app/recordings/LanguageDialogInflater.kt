/*
 * Builds the content view of the language-picker dialog: inflates its layout, checks that the
 * required child views exist, and refills the activity's shared locale list from the supported
 * locales with the selected one moved first. The dialog, the chosen language and the list all live
 * on the activity, which the selection handler and the start-transcribe listener also receive.
 */
package app.recordings

import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.bottomsheet.LayoutDialogFragment
import app.media.LanguageItem
import app.media.SupportedLocales
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.ellatec.callrecorder.R
import com.ellatec.recorder.presentation.recordings.RecordingsActivity
import kotlin.jvm.internal.Lambda

class LanguageDialogInflater(private val activity: RecordingsActivity) :
    Lambda<View>(2), (LayoutInflater, LayoutDialogFragment) -> View {
    override fun invoke(
        inflater: LayoutInflater,
        dialog: LayoutDialogFragment
    ): View {

        activity.languageDialog = dialog

        val layoutInflater: LayoutInflater = inflater
        // Inflated with no parent and not attached; the returned view becomes the dialog's
        // content.
        val view: View = layoutInflater.inflate(R.layout.dialog_lang_list, null, false)

        // Each required child is looked up by ID, and a missing one throws NullPointerException
        // naming its resource, so the layout must keep all four IDs.
        val startTranscribe = (ViewBindings.findChildViewById<View>(
            view,
            R.id.btn_start_transcribe
        ) as MaterialButton?)
            ?: throw NullPointerException("Missing required view with ID: ".plus(
                view.resources
                    .getResourceName(R.id.btn_start_transcribe)
            ))

        val rvLanguage = (ViewBindings.findChildViewById<View>(
            view,
            R.id.rv_languages
        ) as RecyclerView?)
            ?: throw NullPointerException("Missing required view with ID: ".plus(
                view.resources
                    .getResourceName(R.id.rv_languages)
            ))

        val toolbar = (ViewBindings.findChildViewById<View>(view, R.id.toolbar) as MaterialToolbar?)
            ?: throw NullPointerException("Missing required view with ID: ".plus(
                view.resources
                    .getResourceName(R.id.toolbar)
            ))

        val tvTitle = (ViewBindings.findChildViewById<View>(
            view,
            R.id.tv_title
        ) as MaterialTextView?)
            ?: throw NullPointerException("Missing required view with ID: ".plus(
                view.resources
                    .getResourceName(R.id.tv_title)
            ))

        // The layout's root must be a ConstraintLayout, or this cast throws.
        val root = view as ConstraintLayout

        toolbar.setNavigationOnClickListener { dialog.dismiss() }

        // Cleared before refilling, so inflating the dialog again does not add the locales a
        // second time.
        val shownLocales = activity.localeItems
        shownLocales.clear()
        shownLocales.addAll(SupportedLocales.LOCALES)

        // index of the first selected language, -1 if none is selected
        var selectedIndex: Int
        val localeList: List<LanguageItem> = shownLocales
        selectedIndex = 0
        val iterator: Iterator<LanguageItem> = localeList.iterator()
        // Counts up to the first item whose selected flag is set: flags false, true, false give 1,
        // and no set flag gives -1.
        while (true) {
            if (!iterator.hasNext()) {
                selectedIndex = -1
                break
            }
            if (iterator.next().selected) {
                break
            }
            selectedIndex++
        }
        // With none selected, the first language is taken.
        if (selectedIndex < 0) selectedIndex = 0

        // SupportedLocales.LOCALES must not be empty, since index 0 is read even when nothing is
        // selected.
        activity.selectedLanguage = shownLocales[selectedIndex]

        // move the selected language to the top of the list
        val languageItems = shownLocales
        val languageSelected = languageItems[selectedIndex]

        // indexOf matches by equality, so among equal items the first is moved. Example: en, de,
        // fr with de selected becomes de, en, fr.
        val index = languageItems.indexOf(languageSelected)
        if (index >= 0) {
            languageItems.removeAt(index)
            languageItems.add(0, languageSelected)
        }

        // The adapter gets the same list object, already reordered.
        val langAdapter = LanguageAdapter(shownLocales)
        rvLanguage.adapter = langAdapter

        startTranscribe.setOnClickListener(StartTranscribeClickListener(activity))

        langAdapter.onItemSelected = SelectLanguageHandler(activity, langAdapter)

        return root
    }
}
