package app.recorder.ui;

import app.domain.usecases.GetPasscodeUseCase;
import app.domain.usecases.GetPasscodeUseCaseImpl;
import app.domain.usecases.SelectedCountryUseCase;
import app.domain.usecases.SelectedCountryUseCaseImpl;
import app.domain.usecases.SetSelectedCountryUseCase;
import app.domain.usecases.SetSelectedCountryUseCaseImpl;
import event.UiEventInitial;
import usecase.CountryNumberFlow;
import usecase.CountryNumberListUseCase;
import usecase.CountryNumberSaveStream;
import recorder.usecase.DynamicConfigFlow;
import usecase.DynamicConfigUseCase;

import errors.ErrorMapper;
import errors.ErrorMapperImpl;

import androidx.lifecycle.ViewModel;

import com.android.billingclient.api.BillingClient;

import kh.b0_2;

import kotlinx.coroutines.flow.MutableStateFlow;

import nh.f0_2;
import nh.m0_2;
import nh.m_2;
import nh.n0_2;
import nh.o0_2;
import nh.q0_2;

import pc.d_2;

/**
 * Feeds the country-number and dynamic-config streams into uiStateFlow; both pipelines are set up
 * in this constructor.
 */
public final class RecordViewModel extends ViewModel {
    public final SelectedCountryUseCase countryRepository;
    public String countryCode;

    public BillingClient billingClient;

    public final SetSelectedCountryUseCase recordRepository;

    public final GetPasscodeUseCase settingsRepository;

    public final ErrorMapper errorMapper;

    public final q0_2 eventChannel;
    public final m0_2 events;
    public final MutableStateFlow uiStateFlow;
    public final n0_2 uiState;

    /**
     * The fields named after repositories hold the use cases passed in here.
     */
    public RecordViewModel(CountryNumberListUseCase countryNumberListUseCase, SelectedCountryUseCaseImpl selectedCountryUseCase, SetSelectedCountryUseCaseImpl setSelectedCountryUseCase, DynamicConfigUseCase dynamicConfigUseCase, GetPasscodeUseCaseImpl getPasscodeUseCase, ErrorMapperImpl errorMapper) {
        this.countryRepository = selectedCountryUseCase;
        this.recordRepository = setSelectedCountryUseCase;
        this.settingsRepository = getPasscodeUseCase;
        this.errorMapper = errorMapper;
        q0_2 eventFlow = a7.a_2.a(0, 0, null, 7);
        this.eventChannel = eventFlow;
        this.events = new m0_2<>(eventFlow);
        // Observers see UiEventInitial until one of the streams emits.
        Object uiEvent = UiEventInitial.INSTANCE;
        this.uiStateFlow = n6.a_2.i(uiEvent);
        this.uiState = new n0_2<>(this.uiStateFlow);
        // Both inner flows come from the same countryNumberListUseCase, which also supplies the
        // dispatcher passed with them.
        d_2 countryNumberStream = ci.b_2.o(androidx.activity.a0_2.J(
                ci.b_2.n(
                        new CountryNumberSaveStream(countryNumberListUseCase, null),
                        new o0_2<>(
                                new CountryNumberFlow(countryNumberListUseCase, null)
                        )
                ),
                (b0_2) countryNumberListUseCase.dispatcherProvider.dispatcher
        ));
        // Values go to StateCollector, failures to InitErrorLogger, which only logs, so a failure
        // leaves the last state in place.
        androidx.activity.a0_2.V(
                new f0_2(new StateCollector(this, null),
                        new m_2(
                                new CountryNumberFlowAdapter(countryNumberStream),
                                new InitErrorLogger(this, null)
                        )), s8.b_2.m(this)
        );
        d_2 dynamicConfigStream = ci.b_2.o(androidx.activity.a0_2.J(
                new o0_2<>(
                        new DynamicConfigFlow(dynamicConfigUseCase, null)
                ),
                (b0_2) dynamicConfigUseCase.dispatcherProvider.dispatcher
        ));
        // Same shape for dynamic config. Both pipelines write uiStateFlow, so whichever emits last
        // sets the visible state.
        androidx.activity.a0_2.V(
                new f0_2(new EventCollector(this, null),
                        new m_2(
                                new DynamicConfigFlowAdapter(dynamicConfigStream, this),
                                new CollectErrorLogger(this, null)
                        )), s8.b_2.m(this)
        );
    }
}
