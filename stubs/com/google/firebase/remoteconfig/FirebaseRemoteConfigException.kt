// Stand-in for Firebase Remote Config's exception (com.google.firebase:firebase-config, not served).
package com.google.firebase.remoteconfig

import com.google.firebase.FirebaseException

class FirebaseRemoteConfigException(message: String) : FirebaseException(message)
