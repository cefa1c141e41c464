/*
 * Per-item step for the dynamic-config stream in RecordViewModel: each ViewEvent.ConfigSuccess it
 * receives becomes the view model's current UI state. invoke builds a fresh instance through
 * create, stores the item there, and runs the body at once.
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

@DebugMetadata(c = "com.ellatec.recorder.presentation.record.RecordViewModel$6", f = "RecordViewModel.kt", l = {}, m = "invokeSuspend")
public final class EventCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final RecordViewModel viewModel;

    public EventCollector(RecordViewModel recordViewModel, Continuation<? super EventCollector> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = recordViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        EventCollector eventCollector = new EventCollector(this.viewModel, (Continuation) completion);
        eventCollector.L$0 = value;
        return (Continuation<Unit>) (Continuation) eventCollector;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        // Because of this cast, any item that is not a ViewEvent.ConfigSuccess fails here with a
        // ClassCastException.
        return ((EventCollector) (Object) create((ViewEvent.ConfigSuccess) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        ViewEvent.ConfigSuccess configSuccess = (ViewEvent.ConfigSuccess) this.L$0;
        MutableStateFlow mutableStateFlow = this.viewModel.uiStateFlow;
        // Compare-and-set loop: it reads the current state and swaps in the new event, retrying if
        // another writer, such as the country-list collector, changed the state in between, so the
        // loop ends with this event stored.
        do {
        } while (!mutableStateFlow.compareAndSet(mutableStateFlow.getValue(), configSuccess));
        return Unit.INSTANCE;
    }
}
