package app.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import javax.inject.Provider

/** Sets the @Inject fields of an activity or fragment, as Hilt's generated injectors do. */
fun AppComponent.inject(target: Any) {
    when (target) {
    }
}

/** Each @HiltViewModel's provider, creating it with its real collaborators. */
fun AppComponent.viewModelProviders(savedStateHandle: SavedStateHandle): Map<Class<*>, Provider<ViewModel>> = mapOf(
)
