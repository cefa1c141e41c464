// Stand-in for Firebase Analytics' FirebaseAnalytics (com.google.firebase:firebase-analytics): keeps every logged event in memory, where a test reads it.
package com.google.firebase.analytics

import android.os.Bundle
import java.util.Collections

class FirebaseAnalytics private constructor() {

    /** Keeps a copy of [params], as the SDK does, so later changes to the bundle are not seen. */
    fun logEvent(name: String, params: Bundle?) {
        events += name to params?.let(::Bundle)
    }

    companion object {
        /** The events logged in this process, oldest first: name and parameters. */
        @JvmField
        val events: MutableList<Pair<String, Bundle?>> = Collections.synchronizedList(mutableListOf())

        internal val instance = FirebaseAnalytics()
    }
}
