package recorder.usecase

import app.common.CoroutineConfig
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import usecase.DynamicConfigUseCase

class DynamicConfigUseCaseImpl(
    val repository: RecorderRepository,
    val dispatcherProvider: CoroutineConfig,
) : DynamicConfigUseCase {
    override fun invoke() = flow { DynamicConfigFlow(this@DynamicConfigUseCaseImpl).run(this) }
        .flowOn(dispatcherProvider.dispatcher)
}
