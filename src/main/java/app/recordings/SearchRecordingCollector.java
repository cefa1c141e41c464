/*
 * Publishes each list of recordings emitted by a search as a ViewEvent.SearchSuccess on the view
 * model's MutableStateFlow. invoke builds a fresh instance through create, which keeps the list in
 * the recordings field. It then runs invokeSuspend, which reads the list back and swaps the state;
 * nothing here suspends.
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

@DebugMetadata(c = "com.ellatec.recorder.presentation.recordings.RecordingsViewModel$searchRecording$1", f = "RecordingsViewModel.kt", l = {}, m = "invokeSuspend")
public final class SearchRecordingCollector extends SuspendLambda implements Function2<List, Continuation<? super Unit>, Object> {
    public Object recordings;
    public final RecordingsViewModel viewModel;

    public SearchRecordingCollector(RecordingsViewModel recordingsViewModel, Continuation<? super SearchRecordingCollector> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = recordingsViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object object, Continuation<?> continuation) {
        SearchRecordingCollector searchRecordingCollector = new SearchRecordingCollector(this.viewModel, (Continuation) continuation);
        // Holding the list here is how it reaches invokeSuspend, whose own argument is only the
        // resume result.
        searchRecordingCollector.recordings = object;
        return (Continuation<Unit>) (Continuation) searchRecordingCollector;
    }

    @Override
    public final Object invoke(List list, Continuation<? super Unit> continuation) {
        return ((SearchRecordingCollector) (Object) create(list, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        ResultKt.throwOnFailure(object);
        List list = (List) this.recordings;
        MutableStateFlow mutableStateFlow = this.viewModel.mutableState;
        Object previousState;
        // The previous state is read only for compareAndSet and the new event ignores it; a lost
        // race just repeats the read and swap until the SearchSuccess is stored.
        do {
            previousState = mutableStateFlow.getValue();
        } while (!mutableStateFlow.compareAndSet(previousState, new ViewEvent.SearchSuccess(list)));
        return Unit.INSTANCE;
    }
}
