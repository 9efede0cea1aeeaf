/*
 * Immutable data class describing one Bluetooth device: display icon, title and MAC, an optional
 * BluetoothDevice, and signal fields; the secondary constructors fill the unused fields with fixed
 * defaults.
 */
package com.selnodor.apstanbluetooth.models

import android.bluetooth.BluetoothDevice
import com.selnodor.apstanbluetooth.repositories.BluetoothListener

data class PairedModel(
    val deviceIcon:Int,
    val deviceTitle:String,
    val deviceMac:String,
    val bluetoothDevice: BluetoothDevice?,
    val strength:Int,
    val deviceClass: BluetoothListener.DeviceClass,
    val deviceType:Int,
    val distance:Double,
    val rssi:Int


) {
    /**
     * Sets deviceClass to OTHER and deviceType, distance and rssi to zero, which the generated
     * equals also compares.
     */
    constructor(deviceIcon:Int,deviceTitle:String,deviceMac:String,bluetoothDevice: BluetoothDevice?,strength: Int) : this(
        deviceIcon,deviceTitle,deviceMac,bluetoothDevice,strength,BluetoothListener.DeviceClass.OTHER,0,0.0,0
    )
    /**
     * Same defaults as above, with strength also zero.
     */
    constructor(deviceIcon:Int,deviceTitle:String,deviceMac:String,bluetoothDevice: BluetoothDevice?) : this(
        deviceIcon,deviceTitle,deviceMac,bluetoothDevice,0,BluetoothListener.DeviceClass.OTHER,0,0.0,0
    )
}
