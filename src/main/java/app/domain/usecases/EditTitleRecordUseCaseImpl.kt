package app.domain.usecases

import app.common.CoroutineConfig
import app.data.database.DatabaseDataSource

/**
 * The `EditTitleRecordUseCaseImpl` is a class that implements a use case that edits the title of a recording.
 *
 * Property:
 *  * `localDataSource`: A `DatabaseDataSource` that is used to access the data locally.
 *  * `settings`: Coroutine configuration.
 */
internal class EditTitleRecordUseCaseImpl(
    val localDataSource: DatabaseDataSource,
    private val settings: CoroutineConfig
) : EditTitleRecordUseCase
