/*
 * Collects each list of recordings emitted for favorites and publishes it to the view model's
 * shared state as a ViewEvent.CallHistory. create stores the emitted list in the recordings field
 * of a fresh instance. invoke chains create and invokeSuspend, and invokeSuspend updates the state
 * without suspending.
 */
package app.recordings;

import java.util.List;

import app.recorder.event.ViewEvent;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.ellatec.recorder.presentation.recordings.RecordingsViewModel$getFavorites$1", f = "RecordingsViewModel.kt", l = {}, m = "invokeSuspend")
public final class GetFavoritesCollector extends SuspendLambda implements Function2<List, Continuation<? super Unit>, Object> {
    public Object recordings;
    public final RecordingsViewModel viewModel;

    public GetFavoritesCollector(RecordingsViewModel recordingsViewModel, Continuation<? super GetFavoritesCollector> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = recordingsViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object object, Continuation<?> continuation) {
        GetFavoritesCollector getFavoritesCollector = new GetFavoritesCollector(this.viewModel, (Continuation) continuation);
        // The emitted value reaches invokeSuspend through this field, since invokeSuspend itself
        // receives only the resume result.
        getFavoritesCollector.recordings = object;
        return (Continuation<Unit>) (Continuation) getFavoritesCollector;
    }

    @Override
    public final Object invoke(List list, Continuation<? super Unit> continuation) {
        return ((GetFavoritesCollector) (Object) create(list, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        ResultKt.throwOnFailure(object);
        List list = (List) this.recordings;
        MutableStateFlow mutableStateFlow = this.viewModel.mutableState;
        Object previousState;
        // Retries until compareAndSet wins. If another writer changes the state between getValue
        // and compareAndSet, the swap fails and the loop reads again, so it exits only once the
        // new event is stored.
        do {
            previousState = mutableStateFlow.getValue();
        } while (!mutableStateFlow.compareAndSet(previousState, new ViewEvent.CallHistory(list)));
        return Unit.INSTANCE;
    }
}
