// Stand-ins for the AWS Android SDK's GetObjectRequest and S3Object (aws-android-sdk-s3, not served): which object
// to read, and its content.
package com.amazonaws.services.s3.model

import com.amazonaws.internal.SdkFilterInputStream

class GetObjectRequest(val bucketName: String, val key: String)

class S3Object(val objectContent: SdkFilterInputStream)
