/*
 * View model for the recording screen that holds the country and passcode use cases and publishes
 * screen state. Its constructor starts two flows in the view model scope. The country-number list,
 * adapted and routed through InitErrorLogger on failure, feeds StateCollector; the dynamic config,
 * adapted with this view model and routed through CollectErrorLogger, feeds EventCollector. Both
 * collectors write into uiStateFlow, so uiState holds whichever result arrived last, starting from
 * UiEventInitial, and the scope cancels both flows when the view model is cleared.
 */
package app.recorder.ui;

import app.domain.usecases.GetPasscodeUseCase;
import app.domain.usecases.GetPasscodeUseCaseImpl;
import app.domain.usecases.SelectedCountryUseCase;
import app.domain.usecases.SelectedCountryUseCaseImpl;
import app.domain.usecases.SetSelectedCountryUseCase;
import app.domain.usecases.SetSelectedCountryUseCaseImpl;
import event.UiEventInitial;
import usecase.CountryNumberListUseCase;
import recorder.usecase.DynamicConfigFlow;
import usecase.DynamicConfigUseCase;

import errors.ErrorMapper;
import errors.ErrorMapperImpl;

import androidx.lifecycle.ViewModel;

import com.android.billingclient.api.BillingClient;

import app.recorder.event.UiEvent;

import kotlinx.coroutines.flow.MutableStateFlow;

import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class RecordViewModel extends ViewModel {
    public final SelectedCountryUseCase selectedCountryGetter;
    public String recordingLine;

    public BillingClient billingClient;

    public final SetSelectedCountryUseCase selectedCountrySetter;

    public final GetPasscodeUseCase passcodeGetter;

    public final ErrorMapper errorMapper;

    public final MutableSharedFlow<UiEvent> eventChannel;
    public final SharedFlow<UiEvent> events;
    public final MutableStateFlow uiStateFlow;
    public final StateFlow<UiEvent> uiState;

    public RecordViewModel(CountryNumberListUseCase countryNumberListUseCase, SelectedCountryUseCaseImpl selectedCountryUseCase, SetSelectedCountryUseCaseImpl setSelectedCountryUseCase, DynamicConfigUseCase dynamicConfigUseCase, GetPasscodeUseCaseImpl getPasscodeUseCase, ErrorMapperImpl errorMapper) {
        this.selectedCountryGetter = selectedCountryUseCase;
        this.selectedCountrySetter = setSelectedCountryUseCase;
        this.passcodeGetter = getPasscodeUseCase;
        this.errorMapper = errorMapper;
        // No replay and no extra buffer, with SUSPEND: an emit waits until every current
        // subscriber has taken the event. An event emitted while nobody collects is dropped rather
        // than kept for later subscribers.
        MutableSharedFlow<UiEvent> eventFlow = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        this.eventChannel = eventFlow;
        // events and uiState are read-only views over the mutable flows, for the screen to
        // collect.
        this.events = FlowKt.asSharedFlow(eventFlow);
        Object uiEvent = UiEventInitial.INSTANCE;
        this.uiStateFlow = StateFlowKt.MutableStateFlow(uiEvent);
        this.uiState = FlowKt.asStateFlow(this.uiStateFlow);
        // The use cases are invoked once here and not kept; the flows started below run until the
        // view model scope ends.
        Flow countryNumberStream = countryNumberListUseCase.invoke();
        FlowKt.launchIn(
                FlowKt.onEach(
                        FlowCatch.catchErrors(
                                new CountryNumberFlowAdapter(countryNumberStream),
                                new InitErrorLogger(this, null)
                        ),
                        new StateCollector(this, null)
                ), ViewModelKt.getViewModelScope(this)
        );
        Flow dynamicConfigStream = dynamicConfigUseCase.invoke();
        FlowKt.launchIn(
                FlowKt.onEach(
                        FlowCatch.catchErrors(
                                new DynamicConfigFlowAdapter(dynamicConfigStream, this),
                                new CollectErrorLogger(this, null)
                        ),
                        new EventCollector(this, null)
                ), ViewModelKt.getViewModelScope(this)
        );
    }

    /** The passcode use case, under the name the show-recordings button reads. */
    public GetPasscodeUseCaseImpl getUseCase() {
        // The cast holds because the constructor only accepts GetPasscodeUseCaseImpl.
        return (GetPasscodeUseCaseImpl) passcodeGetter;
    }
}
