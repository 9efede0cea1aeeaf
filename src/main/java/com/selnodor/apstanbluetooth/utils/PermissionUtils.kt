/*
 * Lists the runtime permissions the Bluetooth features need and checks them against what has been
 * granted. From API 31 on, the list holds BLUETOOTH_SCAN and BLUETOOTH_CONNECT; below that it
 * holds BLUETOOTH and BLUETOOTH_ADMIN. getRequiredPermission appends both location permissions, so
 * each check covers four permissions.
 */
package com.selnodor.apstanbluetooth.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionUtils {

    val bluetoothPermissions: Array<String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
    } else {
        arrayOf(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN)
    }

    fun getRequiredPermission(): Array<String> {
        return bluetoothPermissions + arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
    }

    fun isPermissionAllowed(context: Context, permission: String): Boolean {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    fun isAllPermissionAllowed(context: Context): Boolean {
        // all stops at the first permission that is not granted. A single missing grant makes the
        // result false.
        return getRequiredPermission().all { isPermissionAllowed(context, it) }
    }

    fun isAnyRationalPermission(activity: Activity): Boolean {
        // any returns true as soon as the system reports that a rationale should be shown for one
        // of the four permissions.
        return getRequiredPermission().any {
            ActivityCompat.shouldShowRequestPermissionRationale(activity, it)
        }
    }
}
