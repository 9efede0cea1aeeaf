package com.selnodor.apstanbluetooth.ui.screens

/**
 * Equality compares all five fields, including the order and contents of uuIdList.
 */
data class DeviceInfo(
    val deviceTitle:String,
    val macAddress:String ,
    val type: String,
    val name:String,
   val uuIdList: List<String>

)
