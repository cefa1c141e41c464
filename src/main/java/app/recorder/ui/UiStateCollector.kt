/*
 * Collects the view model's UI state while the fragment's view is at least STARTED, and reacts to
 * three states. A loaded country list starts a lookup of the selected country, and the result is
 * written into uiStateFlow as SelectedCountry. A SelectedCountry without a country saves the
 * device's network country. A config result picks the easy or normal start screen and shows or
 * hides the mode toggle.
 */
package app.recorder.ui

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import com.ellatec.callrecorder.R
import com.ellatec.recorder.presentation.record.RecordFragment
import app.recorder.event.UiEvent
import app.recorder.event.ViewEvent
import app.domain.usecases.SelectedCountryExecute
import app.domain.usecases.SelectedCountryUseCaseImpl
import app.util.DeviceUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.util.Locale

internal class UiStateCollector(private val fragment: RecordFragment) {

	suspend fun collect() {
		fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
			UiStateEmitCollector(fragment).collect(this)
		}
	}
	
	internal class UiStateEmitCollector(private val fragment: RecordFragment) {
		suspend fun collect(scope: CoroutineScope) {
			fragment.viewModel.uiState.collect {
				UiStateEffectHandler(fragment, scope).emit(it)
			}
		}

		internal class UiStateEffectHandler(private val fragment: RecordFragment,private val scope: CoroutineScope) :
				FlowCollector<UiEvent> {
					
			override suspend fun emit(value: UiEvent) {
				if(value is ViewEvent.CountryListSuccess) {
					val viewModel = fragment.viewModel
					// Requires selectedCountryGetter to be a SelectedCountryUseCaseImpl; any other
					// type throws ClassCastException.
					val repository = viewModel.selectedCountryGetter as SelectedCountryUseCaseImpl
					// launchIn runs the lookup in the view model's scope, so it keeps going even
					// if the view stops first.
					SelectedCountryExecute(repository)
							.asFlow()
							.flowOn(repository.settings.dispatcher)
							.onEach { viewModel.uiStateFlow.value = ViewEvent.SelectedCountry(it) }
							.launchIn(viewModel.viewModelScope)
				} else if(value is ViewEvent.SelectedCountry) {
					// Only a missing country triggers the fallback; a country that is already set
					// is left as it is.
					if(value.countryInfo == null) {
						val viewModel = fragment.viewModel
						val context = fragment.requireContext()
						// Locale.ROOT keeps the upper-casing independent of the device language;
						// for example, "tr" becomes "TR".
						val countryCode = DeviceUtils
								.getNetworkCountry(context)
								.uppercase(Locale.ROOT)
						viewModel.selectedCountrySetter.execute(countryCode)
								.launchIn(viewModel.viewModelScope)
					}
				} else if(value is ViewEvent.ConfigSuccess) {
					val forwarding = value.result.callerIdForwarding
					// The comparison with true makes a null flag count as false, which picks
					// normal mode.
					if (forwarding == true) {
						fragment.viewBinding.toggleMode.visibility = View.VISIBLE
						fragment.navGraph?.setStartDestination(R.id.easyModeFragment)
						fragment.navigationController?.let {
							// Setting the graph again makes the controller navigate to the new
							// start destination; changing the start destination alone does not
							// move the screen.
							it.setGraph(fragment.navGraph!!, null)
						}
					} else {
						fragment.viewBinding.toggleMode.visibility = View.GONE
						fragment.navGraph?.setStartDestination(R.id.normalModeFragment)
						fragment.navigationController?.let {
							// Same reset as the easy-mode branch, this time landing on normal
							// mode.
							it.setGraph(fragment.navGraph!!, null)
						}
					}
				}
			}
		}
	}
}
