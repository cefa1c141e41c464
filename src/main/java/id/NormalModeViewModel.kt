package id

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.recorder.event.UiEvent
import app.recorder.event.ViewEvent
import app.recorder.ui.RecordViewModel
import com.ellatec.recorder.presentation.normalmode.NormalModeFragment
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/** Normal mode: the user calls the recording line. */
class NormalModeViewModel : ViewModel() {
    val events = MutableSharedFlow<UiEvent>()

    fun startNormalMode(number: String) {
        viewModelScope.launch { events.emit(ViewEvent.StartNormalMode(number)) }
    }
}

/** The fragment's view models, the same instances its delegates give. */
internal val NormalModeFragment.normalModeViewModel get() = ViewModelProvider(this)[NormalModeViewModel::class.java]

internal val NormalModeFragment.recordViewModel
    get() = ViewModelProvider(requireParentFragment().requireParentFragment())[RecordViewModel::class.java]
