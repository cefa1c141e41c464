// Stand-in for the AWS Android SDK's AmazonTranscribeAsyncClient (aws-android-sdk-transcribe, not served): asks the
// local server (app.di.ServerSettings) for the status of the transcription job that it runs.
package com.amazonaws.services.transcribe

import app.di.ServerSettings
import com.amazonaws.auth.AWSCredentialsProvider
import com.amazonaws.handlers.AsyncHandler
import com.amazonaws.services.transcribe.model.GetTranscriptionJobRequest
import com.amazonaws.services.transcribe.model.GetTranscriptionJobResult
import com.amazonaws.services.transcribe.model.TranscriptionJob
import java.net.URL
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Future
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * In this stub the job comes from the local server and carries only its name and status, and the
 * credentials are ignored; the SDK's client asks Amazon Transcribe.
 */
class AmazonTranscribeAsyncClient(credentials: AWSCredentialsProvider?) {
    fun getTranscriptionJobAsync(
        request: GetTranscriptionJobRequest,
        handler: AsyncHandler<GetTranscriptionJobRequest, GetTranscriptionJobResult>
    ): Future<GetTranscriptionJobResult> = CompletableFuture.supplyAsync {
        try {
            val job = Json.parseToJsonElement(URL("${ServerSettings.baseUrl}transcribe/jobs/${request.transcriptionJobName}").readText())
            val status = job.jsonObject["jobStatus"]?.jsonPrimitive?.content
            GetTranscriptionJobResult(TranscriptionJob(request.transcriptionJobName, status)).also { handler.onSuccess(request, it) }
        } catch (e: Exception) {
            handler.onError(e)
            throw e
        }
    }
}
