package com.selnodor.apstanbluetooth.ui.screens

/**
 * Equality compares all five fields, including the order and contents of deviceUUID.
 */
data class DeviceInfo(
    val deviceName:String,
    val deviceAddress:String ,
    val deviceTypeInfo: String,
    val deviceProfilesInfo:String,
   val deviceUUID: List<String>

)
