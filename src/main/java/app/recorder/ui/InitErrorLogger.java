/*
 * Error handler for the country-number stream in RecordViewModel: it turns the failure into a
 * message with the view model's error mapper and logs it at info level under the tag ERROR,
 * emitting nothing in its place.
 */
package app.recorder.ui;

import android.util.Log;

import errors.ErrorMapperImpl;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

@DebugMetadata(c = "com.ellatec.recorder.presentation.record.RecordViewModel$2", f = "RecordViewModel.kt", l = {}, m = "invokeSuspend")
public final class InitErrorLogger extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public Throwable L$0;
    public final RecordViewModel viewModel;

    public InitErrorLogger(RecordViewModel recordViewModel, Continuation<? super InitErrorLogger> continuation) {
        super(3, (Continuation) continuation);
        this.viewModel = recordViewModel;
    }

    @Override
    public final Object invoke(Object collector, Object error, Object continuation) {
        // A new instance per failure keeps each error in its own field rather than in this shared
        // handler object.
        InitErrorLogger initErrorLogger = new InitErrorLogger(this.viewModel, (Continuation) continuation);
        initErrorLogger.L$0 = (Throwable) error;
        return initErrorLogger.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Throwable throwable = this.L$0;
        // The cast cannot fail, because RecordViewModel's constructor only accepts an
        // ErrorMapperImpl.
        Log.i("ERROR", ((ErrorMapperImpl) this.viewModel.errorMapper).map(throwable));
        return Unit.INSTANCE;
    }
}
