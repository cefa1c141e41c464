package app.recordings

import app.media.LanguageItem
import app.media.SupportedLocales
import com.ellatec.recorder.presentation.recordings.RecordingsActivity

class SelectRecordingHandler(
    private val activity: RecordingsActivity,
    private val listState: LanguageAdapter,
) : Function2<LanguageItem?, Int, Unit> {
    override fun invoke(recordingsLang: LanguageItem?, position: Int) {
        // A null item is ignored entirely.
        recordingsLang?.let {
            activity.recordingsLoader = it
            listState.selectedPosition = 0 // Update selected position
            // Update filtered list with the selected item first
            activity.filteredItems.clear()
            activity.filteredItems.addAll(SupportedLocales.LOCALES)
            activity.filteredItems.map { localItem -> localItem.selected = false }
            // The chosen locale moves to index 0 and is the only selected one; picking the third
            // gives [third, first, second, ...].
            val selectedIndex = activity.filteredItems.indexOf(recordingsLang)
            if (selectedIndex >= 0) {
                activity.filteredItems.removeAt(selectedIndex)
                activity.filteredItems.add(0, recordingsLang) // Insert selected item at the top
            }
            // If the item is not in LOCALES, the first locale is marked selected instead.
            activity.filteredItems[0].selected = true
            listState.items = activity.filteredItems
            listState.notifyDataSetChanged()
        }
    }
}
