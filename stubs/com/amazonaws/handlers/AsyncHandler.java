// Stand-in for the AWS Android SDK's AsyncHandler (aws-android-sdk-core, not served): the callbacks of an async call.
package com.amazonaws.handlers;

public interface AsyncHandler<REQUEST, RESULT> {
    void onError(Exception exception);

    void onSuccess(REQUEST request, RESULT result);
}
