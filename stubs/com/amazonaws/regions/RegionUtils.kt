// Stand-in for the AWS Android SDK's regions (aws-android-sdk-core, not served): a region by its name.
package com.amazonaws.regions

class Region(val name: String)

object RegionUtils {
    @JvmStatic
    fun getRegion(regionName: String) = Region(regionName)
}
