// Stand-in for the Firebase Remote Config client (its server cannot be reached in this build):
// it keeps the defaults given to it and answers from them; fetchAndActivate always fails.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig private constructor() {

    private var defaults: Map<String, Any> = emptyMap()

    // Like the real client, a new default set replaces the previous one as a whole.
    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void> {
        this.defaults = defaults.toMap()
        return Tasks.forResult(null)
    }

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> {
        return Tasks.forResult(null)
    }

    fun fetchAndActivate(): Task<Boolean> {
        return Tasks.forException(IllegalStateException("Remote Config server not reachable"))
    }

    // Missing keys answer "", false and 0, as the real client's static defaults do.
    fun getString(key: String): String = defaults[key]?.toString() ?: ""

    fun getBoolean(key: String): Boolean = getString(key).toBoolean()

    fun getLong(key: String): Long = getString(key).toLongOrNull() ?: 0L

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}
