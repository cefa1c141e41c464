// Stand-ins for the AWS Android SDK's transcription job models (aws-android-sdk-transcribe, not served): a job and its status.
package com.amazonaws.services.transcribe.model

class GetTranscriptionJobResult(val transcriptionJob: TranscriptionJob?)

class TranscriptionJob(val transcriptionJobName: String?, val transcriptionJobStatus: String?)

enum class TranscriptionJobStatus { QUEUED, IN_PROGRESS, FAILED, COMPLETED }
