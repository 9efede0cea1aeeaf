/*
 * Bridges a Bluetooth listener to UI state by exposing adapter on/off status, scanned devices,
 * paired devices and device info as read-only StateFlows backed by private mutable flows. Listener
 * callbacks write into those mutable flows. Scanning begins only when the scanned-device flow
 * gains a collector. Paired devices are reloaded on demand and after each unpair, and the
 * listener's scanner is removed when the view model is cleared.
 */
package com.selnodor.apstanbluetooth.viewModels

import android.media.AudioManager
import android.media.ToneGenerator

import androidx.lifecycle.viewModelScope

import com.selnodor.apstanbluetooth.models.PairedModel
import com.selnodor.apstanbluetooth.repositories.BluetoothListener
import com.selnodor.apstanbluetooth.ui.screens.DeviceInfo
import com.selnodor.apstanbluetooth.utils.TinyDB
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class AppViewModel @Inject constructor(
    tinyDB: TinyDB,
    private val bluetoothListener: BluetoothListener,
    remoteConfig: FirebaseRemoteConfig
) : BaseViewModel(tinyDB, remoteConfig) {

    private val _isBluetoothOn = MutableStateFlow(false)
    val isBluetoothOn: StateFlow<Boolean> = _isBluetoothOn.asStateFlow()

    // Bluetooth Scanned Devices
    private val _bluetoothDevices = MutableStateFlow<List<PairedModel>>(emptyList())
    /**
     * Scanning is triggered from onStart, so it runs only once a collector subscribes; sharing
     * stops one second after the last collector leaves, and a later resubscription runs onStart
     * again and calls scanDevices anew.
     */
    val bluetoothDevices = _bluetoothDevices
        .onStart {
            bluetoothListener.scanDevices(object : BluetoothListener.BluetoothScanListener {
                // Each callback replaces the whole list rather than merging, so a device absent
                // from a later batch drops out of the UI.
                override fun onDeviceFound(devices: List<PairedModel>) {
                    // Keep the first entry per MAC address, ordered by signal strength, strongest first
                    _bluetoothDevices.value = devices
                        .distinctBy { it.deviceMac }
                        .sortedByDescending { it.rssi }
                        .toList()
                }
            })
        }
        .flowOn(Dispatchers.IO)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(1000L),
            initialValue = emptyList()
        )

    // Bluetooth Paired Device
    private val _pairedDevices = MutableStateFlow<List<PairedModel>>(emptyList())
    val pairedDevices: StateFlow<List<PairedModel>> = _pairedDevices.asStateFlow()

    // Device Information
    private val _deviceInfo = MutableStateFlow<DeviceInfo?>(null)
    val deviceInfo: StateFlow<DeviceInfo?> = _deviceInfo.asStateFlow()

    fun removeBluetoothListener() = bluetoothListener.removeCallBack()
    /**
     * A fresh listener object is passed on every call, and removeBluetoothListener is the matching
     * teardown.
     */
    fun checkBluetoothListener() = viewModelScope.launch {
        bluetoothListener.initCallBack(object : BluetoothListener.BluetoothChangeListener {
            override fun onBluetoothChange(isOn: Boolean) {
                _isBluetoothOn.value = isOn
            }
        })
    }

    fun checkPairedDevices() = viewModelScope.launch(Dispatchers.IO) {
        _pairedDevices.value = bluetoothListener.checkPairDevices()
    }

    /**
     * checkPairedDevices is launched as a separate coroutine and is not awaited, so this job can
     * finish before the refreshed list is published.
     */
    fun unpairDevice(device: PairedModel) = viewModelScope.launch(Dispatchers.IO) {
        bluetoothListener.unPairDevice(device)
        checkPairedDevices()
    }

    /**
     * Unlike unpairDevice, this does not reload pairedDevices, so callers must call
     * checkPairedDevices to see the change.
     */
    fun pairDevice(device: PairedModel) = viewModelScope.launch(Dispatchers.IO) {
        bluetoothListener.pairDevice(device)
    }

    fun checkDeviceInfo() = viewModelScope.launch(Dispatchers.IO) {
        bluetoothListener.checkDeviceInfo(object : BluetoothListener.DeviceInfoListener {
            override fun onDeviceInfo(deviceInfo: DeviceInfo) {
                _deviceInfo.value = deviceInfo
            }
        })
    }

    fun playSound() {
        // Builds a new generator on each call, at volume 80 on the notification stream, for a 150
        // ms beep.
        ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80).startTone(ToneGenerator.TONE_PROP_BEEP, 150)
    }

    private fun removeScanner() {
        bluetoothListener.removeScanner()
    }

    override fun onCleared() {
        super.onCleared()
        // Runs after super.onCleared so the listener's scanner is dropped once the view model is
        // cleared.
        removeScanner()
    }

}
