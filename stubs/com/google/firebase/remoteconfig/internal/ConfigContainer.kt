// Stand-in for Firebase Remote Config's ConfigContainer (com.google.firebase:firebase-config, not served): d, under its minified name, holds the config's A/B-testing experiments.
package com.google.firebase.remoteconfig.internal

import org.json.JSONArray

class ConfigContainer(val d: JSONArray)
