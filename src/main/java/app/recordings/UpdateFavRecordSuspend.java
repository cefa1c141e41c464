/*
 * Publishes the outcome of a favorite update as a ViewEvent.FavoriteSuccess built from the
 * favorite and label values given to the constructor. The Unit input to invoke is ignored. create
 * copies the captured values into a fresh instance, and invokeSuspend replaces the view model's
 * state in a compare-and-set loop.
 */
package app.recordings;

import app.recorder.event.ViewEvent;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.ellatec.recorder.presentation.recordings.RecordingsViewModel$updateFavRecord$1", f = "RecordingsViewModel.kt", l = {}, m = "invokeSuspend")
public final class UpdateFavRecordSuspend extends SuspendLambda implements Function2<Unit, Continuation<? super Unit>, Object> {
    public final int favorite;
    public final boolean label;
    public final RecordingsViewModel viewModel;

    // The int argument is kept as favorite and the boolean as label, and FavoriteSuccess receives
    // them in that order.
    public UpdateFavRecordSuspend(RecordingsViewModel recordingsViewModel, int i, boolean favoriteFlag, Continuation<? super UpdateFavRecordSuspend> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = recordingsViewModel;
        this.favorite = i;
        this.label = favoriteFlag;
    }

    @Override
    public final Continuation<Unit> create(Object object, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new UpdateFavRecordSuspend(this.viewModel, this.favorite, this.label, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Unit unit, Continuation<? super Unit> continuation) {
        return ((UpdateFavRecordSuspend) (Object) create(unit, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        ResultKt.throwOnFailure(object);
        MutableStateFlow mutableStateFlow = this.viewModel.mutableState;
        Object previousState;
        // compareAndSet fails only if another writer changed the state after getValue; the loop
        // then reads again and retries, exiting only once this event is stored.
        do {
            previousState = mutableStateFlow.getValue();
        } while (!mutableStateFlow.compareAndSet(previousState, new ViewEvent.FavoriteSuccess(this.favorite, this.label)));
        return Unit.INSTANCE;
    }
}
