/*
 * Wraps the device's Bluetooth adapter for UI code. It reports on/off changes, lists bonded
 * devices, runs BLE scans, bonds and unbonds devices, and builds text summaries of the adapter's
 * capabilities. Each listener field holds a single subscriber that the matching method replaces.
 * initCallBack registers the state receiver, and removeCallBack must come after it to unregister
 * that receiver. scanDevices clears the shared discoverableDevices list, and scanCallback then
 * rebuilds it and pushes the whole list on each result until removeScanner stops the scan. When
 * any Bluetooth permission is missing, most methods do nothing or return defaults.
 */
package com.selnodor.apstanbluetooth.repositories

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log

import com.selnodor.apstanbluetooth.R
import com.selnodor.apstanbluetooth.models.PairedModel
import com.selnodor.apstanbluetooth.ui.screens.DeviceInfo
import com.selnodor.apstanbluetooth.utils.PermissionUtils

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.UnsupportedEncodingException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.StandardCharsets

import javax.inject.Inject

import kotlin.math.pow

class BluetoothListener @Inject constructor(
    @ApplicationContext private val context: Context,
    private val bluetoothManager: BluetoothManager,
) {

    /**
     * Set by initCallBack and cleared by removeCallBack; the state receiver reads it on every
     * broadcast.
     */
    private var callback: BluetoothChangeListener? = null
    /**
     * Set by checkDeviceInfo even when permissions are missing, though nothing is sent in that
     * case.
     */
    private var deviceInfoListener: DeviceInfoListener? = null
    /**
     * Set by scanDevices only when permissions are allowed, so a refused scan keeps the previous
     * listener.
     */
    private var bluetoothScanListener: BluetoothScanListener? = null

    /** Receiver to listen bluetooth On Off State */
    private val bluetoothBroadCast by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent == null) return
                // The match on the action is case-sensitive because ignoreCase is false.
                if (intent.action.equals(BluetoothAdapter.ACTION_STATE_CHANGED, false)) {
                    when (intent.getIntExtra(
                        BluetoothAdapter.EXTRA_STATE,
                        BluetoothAdapter.ERROR
                    )
                    ) {
                        // Transitional states are reported as their end state, so listeners hear
                        // "off" as soon as shutdown begins. ERROR and any other value fall to the
                        // empty branch and are ignored.
                        BluetoothAdapter.STATE_OFF, BluetoothAdapter.STATE_TURNING_OFF -> callback?.onBluetoothChange(false)
                        BluetoothAdapter.STATE_TURNING_ON, BluetoothAdapter.STATE_ON -> callback?.onBluetoothChange(
                            true
                        )

                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Pushes the current adapter state at once, then registers the lazily created receiver.
     * Because that receiver is one instance, removeCallBack can later unregister the same object.
     */
    fun initCallBack(listener: BluetoothChangeListener) {
        callback = listener
        callback?.onBluetoothChange(bluetoothManager.adapter.isEnabled)
        context.registerReceiver(
            bluetoothBroadCast,
            IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED),
        )
    }

    /**
     * Android throws IllegalArgumentException when the receiver is not registered, so call this
     * only after initCallBack.
     */
    fun removeCallBack() {
        callback = null
        context.unregisterReceiver(bluetoothBroadCast)
    }

    /**
     * Returns true only if every entry in PermissionUtils.bluetoothPermissions is allowed; an
     * empty list gives true.
     */
    private fun allBluetoothPermissionsAllowed(): Boolean {
        return PermissionUtils.bluetoothPermissions.all {
            PermissionUtils.isPermissionAllowed(context, it)
        }
    }

    /**
     * Shared scan state: scanDevices clears it and scanCallback replaces entries keyed by MAC
     * address.
     */
    private val discoverableDevices: MutableList<PairedModel> = mutableListOf()

    /**
     * Builds a fresh list on each call. It is empty when permissions are missing or nothing is
     * bonded. A null device name becomes "No Name".
     */
    fun checkPairDevices(): MutableList<PairedModel> {
        val devices = mutableListOf<PairedModel>()
        if (allBluetoothPermissionsAllowed()) {
            val pairedDevices = bluetoothManager.adapter.bondedDevices
            if (pairedDevices.isNotEmpty()) {
                pairedDevices.forEachIndexed { index, device ->
                    val deviceType = getDeviceType(device)
                    val deviceResId = when (deviceType) {
                        DeviceClass.AIRPODS, DeviceClass.HEADPHONES -> R.drawable.ic_air_pods
                        else -> R.drawable.ic_paired_devices
                    }
                    devices.add(
                        PairedModel(
                            deviceIcon = deviceResId,
                            deviceTitle = device.name ?: "No Name",
                            deviceMac = device.address,
                            bluetoothDevice = device,
                        )
                    )
                }
            }
        }
        return devices
    }

    /**
     * Reads the minor device class. A missing BluetoothClass, an unlisted class or missing
     * permissions all give OTHER. Headsets count as AIRPODS only if the name contains "AirPods" in
     * any case, e.g. "My airpods Pro".
     */
    fun getDeviceType(device: BluetoothDevice): DeviceClass {
        return if (allBluetoothPermissionsAllowed()) {
            when (device.bluetoothClass?.deviceClass) {
                BluetoothClass.Device.PHONE_CELLULAR,
                BluetoothClass.Device.PHONE_CORDLESS,
                BluetoothClass.Device.PHONE_SMART,
                    -> DeviceClass.PHONE

                BluetoothClass.Device.COMPUTER_DESKTOP,
                BluetoothClass.Device.COMPUTER_LAPTOP,
                    -> DeviceClass.COMPUTER

                BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET,
                BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE,
                BluetoothClass.Device.AUDIO_VIDEO_HEADPHONES,
                    -> {
                    if (device.name?.contains("AirPods", true) == true) {
                        DeviceClass.AIRPODS
                    } else {
                        DeviceClass.HEADPHONES
                    }
                }


                else -> DeviceClass.OTHER
            }
        } else {
            DeviceClass.OTHER
        }
    }

    enum class DeviceClass {
        AIRPODS, HEADPHONES, PHONE, COMPUTER, OTHER
    }


    /**
     * createBond starts bonding asynchronously and its result is ignored; a model with no
     * bluetoothDevice does nothing.
     */
    fun pairDevice(device: PairedModel) {
        if (allBluetoothPermissionsAllowed()) {
            device.bluetoothDevice?.createBond()
        }
    }

    /**
     * Clears old results before a new scan. If the adapter is off, bluetoothLeScanner is null, so
     * no scan starts even though the listener is stored.
     */
    fun scanDevices(listener: BluetoothScanListener) {
        if (allBluetoothPermissionsAllowed()) {
            discoverableDevices.clear()
            bluetoothScanListener = listener
            bluetoothManager.adapter.bluetoothLeScanner?.startScan(scanCallback)
        }
    }

    /**
     * Stops the scan with the same lazily created callback instance that started it. Any
     * exception, such as a null scanner while the adapter is off, is printed and swallowed.
     */
    fun removeScanner() {
        if (allBluetoothPermissionsAllowed()) {
            try {
                bluetoothManager.adapter.bluetoothLeScanner.stopScan(scanCallback)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Log-distance estimate 10^((txPower − rssi) / (10n)). For example, rssi −69, txPower −59 and
     * n 2 give 10^(10/20) ≈ 3.16.
     */
    fun calculateDistance(rssi: Int, txPower: Int, n: Double): Double {
        return 10.0.pow((txPower - rssi) / (10 * n))
    }

    private val scanCallback by lazy {
        object : ScanCallback() {
            override fun onScanResult(callbackType: Int, result: ScanResult?) {
                super.onScanResult(callbackType, result)
                // A null result gives rssi 0, which with the values below gives a distance of
                // 10^(−59/20) ≈ 0.0011.
                val rssi = result?.rssi ?: 0
                val distance = calculateDistance(rssi, -59, 2.0)

                // Removing any entry with the same MAC keeps one entry per device. A repeated
                // advertisement replaces the entry and moves it to the end of the list.
                result?.device?.let { bluetoothDevice ->
                    discoverableDevices.removeIf { it.deviceMac == bluetoothDevice.address }

                    val address = bluetoothDevice.address
                    if (address != null) {
                        val deviceType = getDeviceType(bluetoothDevice)
                        val resId = when (deviceType) {
                            DeviceClass.AIRPODS, DeviceClass.HEADPHONES -> R.drawable.ic_air_pods
                            else -> R.drawable.ic_device
                        }

                        // The title falls back from the device name to the scan record's name, and
                        // then to parsing the raw advertisement bytes.
                        discoverableDevices.add(
                            PairedModel(
                                deviceIcon = resId,
                                deviceTitle = bluetoothDevice.name ?: result.scanRecord?.deviceName
                                ?: getDeviceName(result.scanRecord?.bytes),
                                deviceMac = bluetoothDevice.address,
                                bluetoothDevice = bluetoothDevice,
                                strength = getSignalStrength(rssi),
                                deviceClass = deviceType,
                                deviceType = bluetoothDevice.type,
                                distance = distance,
                                rssi = rssi  // Measured signal strength
                            )
                        )
                        // Passes the same mutable list on every result, so listeners see later
                        // changes unless they copy it.
                        bluetoothScanListener?.onDeviceFound(discoverableDevices)
                    }
                }
            }
        }
    }

    /**
     * For example, −50 gives 4, −55 gives 3, −65 gives 2 and −75 gives 1. Values above −50,
     * including the 0 used for missing results, also give 4.
     */
    private fun getSignalStrength(rssi: Int): Int {
        return when {
            rssi >= -50 -> 4  // Strong signal (Excellent)
            rssi in -60..-51 -> 3  // Good signal
            rssi in -70..-61 -> 2  // Fair signal
            else -> 1  // Weak signal
        }
    }


    /**
     * Walks advertisement structures of the form [length][type][length−1 data bytes]. For example,
     * 05 09 'A' 'B' 'C' 'D' yields "ABCD". It returns "No Name" for null input, a malformed length
     * or no name entry.
     */
    private fun getDeviceName(byteArray: ByteArray?): String {
        if (byteArray == null) return "No Name"

        val buffer = ByteBuffer.wrap(byteArray).order(ByteOrder.LITTLE_ENDIAN)

        // Needs more than two bytes left, enough for a length byte, a type byte and some data.
        while (buffer.remaining() > 2) {
            val length = buffer.get().toInt() and 0xFF
            // A zero length marks padding, and a length past the end means a truncated record;
            // either stops the parse.
            if (length == 0 || length > buffer.remaining()) break

            // The type byte counts toward length, which is why the data takes only length − 1
            // bytes.
            val type = buffer.get().toInt()
            if (type == 0x09) { // 0x09 is the tag for Complete Local Name
                val nameBytes = ByteArray(length - 1)
                buffer.get(nameBytes)
                try {
                    return String(nameBytes, StandardCharsets.UTF_8).trim()
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                }
                break
            } else {
                // Skips this entry's data, since the length and type bytes have already been read.
                buffer.position(buffer.position() + length - 1)
            }
        }

        return "No Name"
    }

    /**
     * Receives the full list of discovered devices after each scan result.
     */
    fun interface BluetoothScanListener {
        fun onDeviceFound(devices: List<PairedModel>)
    }

    fun interface DeviceInfoListener {
        fun onDeviceInfo(deviceInfo: DeviceInfo)
    }

    /** Call back used to listen bluetooth state */
    fun interface BluetoothChangeListener {
        fun onBluetoothChange(isOn: Boolean)
    }

    /**
     * Only logs the outcome; callers get no result back.
     */
    fun unPairDevice(pDevice: PairedModel) {
        if (unpairDevice(pDevice.bluetoothDevice)) {
            Log.d("UnpairDevice", "Successfully unpaired device")
        } else {
            Log.e("UnpairDevice", "Failed to unpair device")
        }
    }


    /**
     * Calls removeBond through reflection. A null device makes the method null, so invoke is
     * skipped and false is returned. A missing method, an invocation error or a non-Boolean result
     * also gives false.
     */
    private fun unpairDevice(device: BluetoothDevice?): Boolean {
        return try {
            val method = device?.javaClass?.getMethod("removeBond")
            when (val result = method?.invoke(device)) {
                is Boolean -> result
                else -> false
            }
        } catch (e: Exception) {
            Log.e("UnpairDevice", "Error unpairing device", e)
            false
        }
    }

    /**
     * Sends one DeviceInfo synchronously, and only when permissions are allowed. UUIDs from all
     * bonded devices are flattened into one list without removing duplicates, and a device with no
     * UUIDs adds nothing.
     */
    fun checkDeviceInfo(listener: DeviceInfoListener) {
        deviceInfoListener = listener
        if (allBluetoothPermissionsAllowed()) {
            val bluetoothAdapter =  bluetoothManager.adapter

            val uuids = bluetoothAdapter?.bondedDevices?.map { device ->
                device.uuids?.map { it.uuid } ?: emptyList()
            }?.flatten()?.map { it.toString() } ?: emptyList()

            deviceInfoListener?.onDeviceInfo(
                DeviceInfo(
                    deviceName = bluetoothManager.adapter.name,
                    deviceAddress = bluetoothManager.adapter.address,
                    deviceTypeInfo = checkBluetoothType(),
                    deviceProfilesInfo = checkBluetoothProfiles(),
                    deviceUUID = uuids
                )
            )
        }

    }


    /**
     * Builds three newline-terminated lines. Classic support is inferred from a non-null adapter,
     * LE from the system feature, and 5.x from 2M PHY support, which is checked only on API 26 and
     * above.
     */
    private fun checkBluetoothType(): String {
        val bluetoothAdapter = bluetoothManager.adapter
        val packageManager: PackageManager = context.packageManager
        val result = StringBuilder()

        if (bluetoothAdapter != null) {
            result.append("Classic - BR/EDR\n")
        } else {
            result.append("Classic - Not supported\n")
        }

        if (packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            result.append("Bluetooth Low Energy (LE) - Supported\n")
        } else {
            result.append("Bluetooth Low Energy (LE) - Not supported\n")
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && bluetoothAdapter?.isLe2MPhySupported == true) {
            result.append("Bluetooth 5.x or higher - Supported\n")
        } else {
            result.append("Bluetooth 5.x or higher - Not supported\n")
        }

        return result.toString()
    }

    /**
     * Each of the four lines depends only on FEATURE_BLUETOOTH, so either all four say Supported
     * or all say Not Supported.
     */
    fun checkBluetoothProfiles(): String {
        val packageManager: PackageManager = context.packageManager
        val result = StringBuilder()

        if (packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH)) {
            result.append("HFP (Audio Gateway) - Supported\n")
        } else {
            result.append("HFP (Audio Gateway) - Not Supported\n")
        }

        if (packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH)) {
            result.append("HSP - Supported\n")
        } else {
            result.append("HSP - Not Supported\n")
        }

        if (packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH)) {
            result.append("PBAP (Phonebook Server Equipment) - Supported\n")
        } else {
            result.append("PBAP (PSE) - Not Supported\n")
        }

        if (packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH)) {
            result.append("MAP (Server) - Supported\n")
        } else {
            result.append("MAP (Server) - Not Supported\n")
        }

        return result.toString()
    }


}
