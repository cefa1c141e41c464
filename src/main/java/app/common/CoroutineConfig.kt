package app.common

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatchers the use cases and data stores run on: [dispatcher] for flows, [io] for
 * blocking work.
 */
class CoroutineConfig(
    val dispatcher: CoroutineDispatcher = Dispatchers.Default,
    val io: CoroutineDispatcher = Dispatchers.IO,
)
