// Stand-in for the AWS Android SDK's AmazonS3Client (com.amazonaws:aws-android-sdk-s3, not served):
// the type the recordings view model names; the transcription work (issue 12) gives it its members.
package com.amazonaws.services.s3

class AmazonS3Client
