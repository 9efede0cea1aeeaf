/*
 * Shared base for screen view models: it exposes the first-launch flag and the chosen language as
 * state flows backed by TinyDB, and answers ad and navigation questions from Firebase Remote
 * Config. Each preference flow reloads its stored value whenever collection starts. The update
 * methods change the in-memory value first and then persist it.
 */
package com.selnodor.apstanbluetooth.viewModels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.selnodor.apstanbluetooth.enums.ConfigParam
import com.selnodor.apstanbluetooth.utils.TinyDB
import com.selnodor.apstanbluetooth.utils.isAdEnable
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

import org.json.JSONObject

abstract class BaseViewModel(
    val tinyDB: TinyDB,
    val remoteConfig: FirebaseRemoteConfig
) : ViewModel() {

    private val _isFirst = MutableStateFlow(false)
    /**
     * Upstream stays active while collected and for three seconds after the last collector leaves.
     * Whenever it restarts, onStart rereads "isFirst" on the IO dispatcher, using true when
     * nothing is stored, while the shared initial value is false.
     */
    val isFirst: StateFlow<Boolean> = _isFirst
        .onStart {
            _isFirst.value = tinyDB.getBoolean("isFirst", true)
        }
        .flowOn(Dispatchers.IO)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(3000L), false)

    private val _selectedLanguage = MutableStateFlow("en")
    /**
     * A stored value replaces "en" only when a non-null string is saved under "selectedLang". With
     * a one-second stop timeout, the value is reread each time collection resumes after a gap.
     */
    val selectedLanguage: StateFlow<String> = _selectedLanguage
        .onStart {
            tinyDB.getString("selectedLang", null)?.let {
                _selectedLanguage.value = it
            }
        }
        .flowOn(Dispatchers.IO)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(1000L), "en")

    fun isPremium(): Boolean {
        return tinyDB.getBoolean("isPremium", false)
    }

    /**
     * Sets the flow before writing so collectors see the change at once; the returned Job lets
     * callers wait for the write.
     */
    fun updateIsFirst(value: Boolean): Job = viewModelScope.launch {
        _isFirst.value = value
        tinyDB.putBoolean("isFirst", value)
    }

    fun updateLanguage(languageCode: String): Job = viewModelScope.launch {
        _selectedLanguage.value = languageCode
        tinyDB.putString("selectedLang", languageCode)
    }

    /**
     * Ads are enabled only when the remote flag allows them and the user is not premium, so a
     * premium user always gets false.
     */
    fun isAdEnable(param: ConfigParam, defaultValue: Boolean = true): Boolean {
        return remoteConfig.isAdEnable(param, defaultValue) && !tinyDB.getBoolean("isPremium", false)
    }

    fun directToHome(): Boolean {
        // Any exception from Remote Config yields false.
        return try {
            remoteConfig.getBoolean(ConfigParam.SPLASH_NAVIGATION.key)
        } catch (_: Exception) {
            false
        }
    }

    fun getAdType(params: ConfigParam, defaultValue: String): String {
        // A missing key, malformed JSON or an empty value all fall back to defaultValue. For
        // example, with stored JSON {"k":""} and a param whose key is k, the result is
        // defaultValue.
        return try {
            val jsonRaw = remoteConfig.getString(ConfigParam.ALL_ADS_TYPE_JSON.key)
            val json = JSONObject(jsonRaw)
            val type = json.getString(params.key)
            type.ifEmpty { defaultValue }
        } catch (_: Exception) {
            defaultValue
        }
    }
}
