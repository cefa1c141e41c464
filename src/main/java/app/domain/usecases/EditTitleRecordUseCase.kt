/*
 * Contract for editing a recording's title, returning a Unit flow.
 */
package app.domain.usecases

import kotlinx.coroutines.flow.Flow

interface EditTitleRecordUseCase {
    fun execute(params: RecordTitleEdit): Flow<Unit>
}
