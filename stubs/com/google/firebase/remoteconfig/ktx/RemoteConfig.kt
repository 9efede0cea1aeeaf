// Stand-in for the Firebase Remote Config ktx builder function (the client is not served in this build).
package com.google.firebase.remoteconfig.ktx

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

fun remoteConfigSettings(init: FirebaseRemoteConfigSettings.Builder.() -> Unit): FirebaseRemoteConfigSettings {
    return FirebaseRemoteConfigSettings.Builder().apply(init).build()
}
