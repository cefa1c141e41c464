package recorder.usecase

import app.common.CoroutineConfig
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import usecase.CountryNumberListUseCase

class CountryNumberListUseCaseImpl(
    val repository: RecorderRepository,
    val dispatcherProvider: CoroutineConfig,
) : CountryNumberListUseCase {
    override fun invoke() = flow { CountryNumberListFlow(this@CountryNumberListUseCaseImpl).run(this) }
        .onEach { CountryNumberListSaveFlow(this).invoke(it) }
        .flowOn(dispatcherProvider.dispatcher)
}
