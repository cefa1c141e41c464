// Stand-in for the AWS Android SDK's SdkFilterInputStream (aws-android-sdk-core, not served): an object's content.
package com.amazonaws.internal

import java.io.FilterInputStream
import java.io.InputStream

open class SdkFilterInputStream(input: InputStream) : FilterInputStream(input)
