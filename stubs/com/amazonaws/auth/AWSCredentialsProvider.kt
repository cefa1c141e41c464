// Stand-in for the AWS Android SDK's AWSCredentialsProvider (com.amazonaws:aws-android-sdk-core, not served):
// the type the recordings view model keeps for its S3 client.
package com.amazonaws.auth

interface AWSCredentialsProvider
