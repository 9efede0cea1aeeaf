/*
 * Wraps one private SharedPreferences file named "TinyDB", opened from the application context
 * Hilt injects, with string and boolean getters and putters. Writes use apply, so the value is in
 * memory at once and written to disk later. A read right after a put already sees the new value.
 */
package com.selnodor.apstanbluetooth.utils

import android.content.Context
import android.content.SharedPreferences

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

class TinyDB @Inject constructor(@ApplicationContext appContext: Context) {

    private val preferences: SharedPreferences =
        appContext.getSharedPreferences("TinyDB", Context.MODE_PRIVATE)

    fun getString(key: String, def: String?): String? {
        return preferences.getString(key, def)
    }

    fun putString(key: String, value: String?) {
        preferences.edit().putString(key, value).apply()
    }

    fun getBoolean(key: String, def: Boolean): Boolean {
        return preferences.getBoolean(key, def)
    }

    fun putBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }
}
