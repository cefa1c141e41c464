// Stand-in for the AWS Android SDK's GetTranscriptionJobRequest (aws-android-sdk-transcribe, not served):
// which transcription job to ask about.
package com.amazonaws.services.transcribe.model

class GetTranscriptionJobRequest {
    var transcriptionJobName: String? = null
}
