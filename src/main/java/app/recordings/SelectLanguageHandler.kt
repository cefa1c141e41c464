/*
 * Records a language pick on the activity, then rebuilds the activity's reordered list from
 * SupportedLocales.LOCALES with that pick moved to the front, flagged selected, and handed to the
 * adapter; a null pick changes nothing.
 */
package app.recordings

import app.media.LanguageItem
import app.media.SupportedLocales
import com.ellatec.recorder.presentation.recordings.RecordingsActivity

class SelectLanguageHandler(
    private val activity: RecordingsActivity,
    private val languageAdapter: LanguageAdapter,
) : Function2<LanguageItem?, Int, Unit> {
    override fun invoke(chosenLanguage: LanguageItem?, position: Int) {
        chosenLanguage?.let {
            activity.selectedLanguage = it
            languageAdapter.selectedPosition = 0 // Update selected position
            // Update filtered list with the selected item first
            activity.reorderedLanguages.clear()
            activity.reorderedLanguages.addAll(SupportedLocales.LOCALES)
            // Clears every flag, so only the front item ends up selected.
            activity.reorderedLanguages.map { localItem -> localItem.selected = false }
            val selectedIndex = activity.reorderedLanguages.indexOf(chosenLanguage)
            // If the pick is not found in the list, the LOCALES order stays and the first locale
            // gets flagged instead.
            if (selectedIndex >= 0) {
                activity.reorderedLanguages.removeAt(selectedIndex)
                activity.reorderedLanguages.add(0, chosenLanguage) // Insert selected item at the top
            }
            activity.reorderedLanguages[0].selected = true
            languageAdapter.items = activity.reorderedLanguages
            languageAdapter.notifyDataSetChanged()
        }
    }
}
