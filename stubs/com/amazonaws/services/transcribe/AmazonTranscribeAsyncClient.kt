// Stand-in for the AWS Android SDK's AmazonTranscribeAsyncClient (aws-android-sdk-transcribe, not served):
// the type the recordings view model names; the transcription work (issue 12) gives it its members.
package com.amazonaws.services.transcribe

class AmazonTranscribeAsyncClient
