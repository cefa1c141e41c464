/*
 * Combines local recordings and a given remote list into one list, leaving out any recording whose
 * id is in the deleted set, then saves the result through the local repository.
 */
package recorder.usecase

import com.ellatec.recorder.entity.RecordingsUi
import com.ellatec.recorder.entity.Recording

/** Logic for merging different recording sources in one, with removing deleted ids */
class CallHistoryMergeFlow(
    private val recordingsUi: RecordingsUi,
    private val useCase: CallHistoryUseCaseImpl
) {
    suspend fun invoke(remote: List<Recording>) {
        val result = mutableListOf<Recording>()
        val ui = recordingsUi

        // Both branches put local entries before remote ones and keep an id that appears in both
        // lists twice; the empty check only skips filtering.
        if (ui.deletedRecordings.isEmpty()) {
            result += ui.localRecordings
            result += remote
        } else {
            result += ui.localRecordings.filter { it.id !in ui.deletedRecordings }
            result += remote.filter { it.id !in ui.deletedRecordings }
        }

        // save result
        useCase.repository.local.saveRecordings(ArrayList(result))
    }
}
