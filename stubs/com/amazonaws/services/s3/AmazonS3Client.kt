// Stand-in for the AWS Android SDK's AmazonS3Client (com.amazonaws:aws-android-sdk-s3, not served): the buckets are
// folders of one local folder (the system property `callrecorder.bucket`, by default callrecorder-bucket in the temp
// folder), which the local server also reads and writes; an object is the file at its key.
package com.amazonaws.services.s3

import com.amazonaws.auth.AWSCredentialsProvider
import com.amazonaws.internal.SdkFilterInputStream
import com.amazonaws.regions.Region
import com.amazonaws.services.s3.model.GetObjectRequest
import com.amazonaws.services.s3.model.S3Object
import java.io.File

class AmazonS3Client(credentials: AWSCredentialsProvider?, region: Region?) {
    fun getObject(request: GetObjectRequest): S3Object {
        val file = bucket(request.bucketName).resolve(request.key)
        if (!file.isFile) throw IllegalStateException("NoSuchKey: ${request.bucketName}/${request.key}")
        return S3Object(SdkFilterInputStream(file.inputStream()))
    }

    companion object {
        /** The local folder of the bucket [name]. */
        @JvmStatic
        fun bucket(name: String) = File(System.getProperty("callrecorder.bucket")
            ?: File(System.getProperty("java.io.tmpdir"), "callrecorder-bucket").path, name)
    }
}
