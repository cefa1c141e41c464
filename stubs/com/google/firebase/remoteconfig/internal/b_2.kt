// Stand-in for Firebase Remote Config's config container under its minified name: d holds the config's A/B-testing experiments.
package com.google.firebase.remoteconfig.internal

import org.json.JSONArray

class b_2(val d: JSONArray)
