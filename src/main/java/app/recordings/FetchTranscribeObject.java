/*
 * Downloads one text object from a fixed S3 bucket and passes its contents to
 * TranscriptionDisplayCoroutine. Each run builds a fresh AmazonS3Client from the view model's
 * credentials provider and stores it in the view model's s3Client field. It then reads the object
 * named by objectKey line by line into one StringBuilder. The coroutine machinery calls invoke,
 * which gets a fresh copy bound to the continuation from create and then runs invokeSuspend; no
 * step suspends.
 */
package app.recordings;

import com.amazonaws.internal.SdkFilterInputStream;
import com.amazonaws.regions.RegionUtils;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.GetObjectRequest;
import com.amazonaws.services.s3.model.S3Object;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.ellatec.recorder.presentation.recordings.RecordingsViewModel$fetchObjectFromTranscribe$2", f = "RecordingsViewModel.kt", l = {}, m = "invokeSuspend")
public final class FetchTranscribeObject extends SuspendLambda implements Function2<kotlinx.coroutines.CoroutineScope, Continuation<? super Unit>, Object> {
    public final String objectKey;
    public final RecordingsViewModel viewModel;

    // The arity 2 passed to super matches the scope and continuation parameters of invoke.
    public FetchTranscribeObject(RecordingsViewModel recordingsViewModel, String string, Continuation<? super FetchTranscribeObject> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = recordingsViewModel;
        this.objectKey = string;
    }

    @Override
    public final Continuation<Unit> create(Object object, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new FetchTranscribeObject(this.viewModel, this.objectKey, (Continuation) continuation);
    }

    @Override
    public final Object invoke(kotlinx.coroutines.CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((FetchTranscribeObject) (Object) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        try {
            // Rethrows if the coroutine resumed with a failure result, before any network work
            // starts.
            ResultKt.throwOnFailure(object);
            this.viewModel.s3Client = new AmazonS3Client(this.viewModel.credentialsProvider, RegionUtils.getRegion("eu-central-1"));
            S3Object s3Object = this.viewModel.s3Client.getObject(new GetObjectRequest("cr-transcribe", this.objectKey));
            if (s3Object != null) {
                SdkFilterInputStream sdkFilterInputStream = s3Object.getObjectContent();
                if (sdkFilterInputStream != null) {
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(sdkFilterInputStream));
                    StringBuilder sb = new StringBuilder();
                    // The stream is closed even when a read fails.
                    try {
                        // readLine strips line terminators and nothing is appended between lines,
                        // so an object holding "a\nb" yields "ab".
                        while (true) {
                            String readLine = bufferedReader.readLine();
                            if (readLine == null) {
                                break;
                            }
                            sb.append(readLine);
                        }
                    } finally {
                        sdkFilterInputStream.close();
                    }
                    RecordingsViewModel recordingsViewModel = this.viewModel;
                    // The display coroutine receives the text only after the stream has been fully
                    // read and closed.
                    new TranscriptionDisplayCoroutine(sb, recordingsViewModel).launch();
                    return Unit.INSTANCE;
                }
            }
            // Reached when getObject returns null or the object has no content stream; nothing is
            // displayed then, and null is returned rather than Unit.
            return null;
        } catch (Throwable throwable) {
            // Any failure, including S3 client errors, leaves through here unchanged, so the
            // caller sees the original exception type.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without wrapping them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
