package id

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.recorder.event.UiEvent
import app.recorder.event.ViewEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/** Normal mode: the user calls the recording line. */
class NormalModeViewModel : ViewModel() {
    val events = MutableSharedFlow<UiEvent>()

    fun startNormalMode(number: String) {
        viewModelScope.launch { events.emit(ViewEvent.StartNormalMode(number)) }
    }
}
