/*
 * Per-item step for the country-number stream in RecordViewModel: each
 * ViewEvent.CountryListSuccess it receives replaces the view model's UI state. create copies the
 * item into a fresh instance and invoke runs that instance's body at once, so separate calls never
 * share the stored item.
 */
package app.recorder.ui;

import app.recorder.event.ViewEvent;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.MutableStateFlow;

@DebugMetadata(c = "com.ellatec.recorder.presentation.record.RecordViewModel$3", f = "RecordViewModel.kt", l = {}, m = "invokeSuspend")
public final class StateCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final RecordViewModel viewModel;

    public StateCollector(RecordViewModel recordViewModel, Continuation<? super StateCollector> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = recordViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        StateCollector stateCollector = new StateCollector(this.viewModel, (Continuation) completion);
        stateCollector.L$0 = value;
        return (Continuation<Unit>) (Continuation) stateCollector;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        // Only ViewEvent.CountryListSuccess items are accepted; anything else throws
        // ClassCastException at this cast.
        return ((StateCollector) (Object) create((ViewEvent.CountryListSuccess) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        ViewEvent.CountryListSuccess countryListSuccess = (ViewEvent.CountryListSuccess) this.L$0;
        MutableStateFlow mutableStateFlow = this.viewModel.uiStateFlow;
        // Retries the compare-and-set until it wins against concurrent writers such as
        // EventCollector. The new value does not depend on the old one, so the loop only guards
        // against a swap lost in a race.
        do {
        } while (!mutableStateFlow.compareAndSet(mutableStateFlow.getValue(), countryListSuccess));
        return Unit.INSTANCE;
    }
}
