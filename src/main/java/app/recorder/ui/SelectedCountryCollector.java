/*
 * Per-item step that turns each Country it receives into a ViewEvent.SelectedCountry and stores it
 * as RecordViewModel's UI state. As with the other collectors, invoke goes through create to get a
 * fresh instance holding the item. It then runs the body straight away, and the body has no
 * suspension point.
 */
package app.recorder.ui;

import country.Country;

import app.recorder.event.ViewEvent;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.MutableStateFlow;

@DebugMetadata(c = "com.ellatec.recorder.presentation.record.RecordViewModel$getSelectedCountry$1", f = "RecordViewModel.kt", l = {}, m = "invokeSuspend")
public final class SelectedCountryCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final RecordViewModel viewModel;

    public SelectedCountryCollector(RecordViewModel recordViewModel, Continuation<? super SelectedCountryCollector> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = recordViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        SelectedCountryCollector selectedCountryCollector = new SelectedCountryCollector(this.viewModel, (Continuation) completion);
        selectedCountryCollector.L$0 = value;
        return (Continuation<Unit>) (Continuation) selectedCountryCollector;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        // Items that are not Country objects fail this cast with a ClassCastException.
        return ((SelectedCountryCollector) (Object) create((Country) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Country country = (Country) this.L$0;
        MutableStateFlow mutableStateFlow = this.viewModel.uiStateFlow;
        // A new SelectedCountry is built on every attempt. The loop retries only when another
        // writer changed the state between the read and the swap, and it ends with this country's
        // event as the current state.
        do {
        } while (!mutableStateFlow.compareAndSet(mutableStateFlow.getValue(), new ViewEvent.SelectedCountry(country)));
        return Unit.INSTANCE;
    }
}
