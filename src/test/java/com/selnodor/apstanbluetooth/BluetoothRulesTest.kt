/*
 * Checks the rules behind the Bluetooth screens without any UI: BluetoothListener's scan results,
 * signal bands, distance formula, advertisement name parsing and device classes, the utils' RSSI
 * and type mappings, and PermissionUtils at two SDK levels. Every test starts with the permissions
 * from getRequiredPermission granted and the adapter on, so any denial or switch-off happens after
 * that setup. Private members are reached through reflection. The pre-S permission list comes from
 * PermissionUtils reloaded in a child class loader after SDK_INT is overwritten, and SDK_INT is
 * put back in a finally block.
 */
package com.selnodor.apstanbluetooth

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.location.LocationManager
import android.os.Build
import androidx.test.core.app.ApplicationProvider
import com.selnodor.apstanbluetooth.models.PairedModel
import com.selnodor.apstanbluetooth.repositories.BluetoothListener
import com.selnodor.apstanbluetooth.repositories.BluetoothListener.DeviceClass
import com.selnodor.apstanbluetooth.utils.PermissionUtils
import com.selnodor.apstanbluetooth.utils.isLocationEnable
import com.selnodor.apstanbluetooth.utils.mapDeviceClass
import com.selnodor.apstanbluetooth.utils.mapDeviceType
import com.selnodor.apstanbluetooth.utils.rssiProgress
import com.selnodor.apstanbluetooth.utils.rssiStrength
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/** The rules under the Bluetooth screens: BluetoothListener's bands, distance, names and classes; utils' bands; permissions per SDK. */
@RunWith(RobolectricTestRunner::class)
class BluetoothRulesTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val manager = app.getSystemService(BluetoothManager::class.java)!!
    /**
     * Built from the same manager whose adapter the shadows change, so scanDevices and
     * checkPairDevices see every adapter change made later in a test.
     */
    private val listener = BluetoothListener(app, manager)

    @Before
    fun radioOnAndAllowed() {
        // Grants exactly the list getRequiredPermission returns at the runner's SDK level, so a
        // later denial of one entry is what the listener or PermissionUtils must react to.
        shadowOf(app).grantPermissions(*PermissionUtils.getRequiredPermission())
        shadowOf(manager.adapter).setEnabled(true)
    }

    /**
     * BluetoothClass has no public constructor taking the raw class value, so it is built through
     * reflection; with a null deviceClass the device has no class at all.
     */
    private fun device(mac: String, name: String?, deviceClass: Int? = null): BluetoothDevice =
        ShadowBluetoothDevice.newInstance(mac).also { device ->
            shadowOf(device).setName(name)
            deviceClass?.let {
                shadowOf(device).setBluetoothClass(
                    ReflectionHelpers.callConstructor(BluetoothClass::class.java, ClassParameter.from(Int::class.java, it))
                )
            }
        }

    /** Signal band edges and the distance estimate (txPower -59, n 2) of each scan result. */
    @Test
    fun scanResultsCarrySignalBandAndDistance() {
        // Bluetooth off (and no BLE-only scanning) leaves no LE scanner: the scan starts nothing.
        shadowOf(manager.adapter).setBleScanAlwaysAvailable(false)
        // single() below only passes if this call, made with the adapter off, registered no
        // callback of its own.
        shadowOf(manager.adapter).setEnabled(false)
        listener.scanDevices { }
        shadowOf(manager.adapter).setEnabled(true)
        var found = emptyList<PairedModel>()
        // found is replaced with a copy of the listener's list on each result, so found.last() is
        // the entry for the result just delivered.
        listener.scanDevices { found = it.toList() }
        val callback = shadowOf(manager.adapter.bluetoothLeScanner).scanCallbacks.single()
        // Each pair is an RSSI and the expected 1 to 4 band in strength, taken on both sides of
        // each edge: -50 gives 4, -51 to -60 give 3, -61 to -70 give 2 and -71 gives 1; index i
        // gives each result its own MAC ending in i.
        listOf(-50 to 4, -51 to 3, -60 to 3, -61 to 2, -70 to 2, -71 to 1).forEachIndexed { i, (rssi, band) ->
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, ScanResult(device("EE:00:00:00:00:0$i", "D$i"), null, rssi, 0))
            assertEquals("rssi $rssi", band, found.last().strength)
        }
        // The last result had RSSI -71: 10^((-59 - -71) / (10 * 2)) = 10^0.6 ≈ 3.981 metres.
        assertEquals(3.981, found.last().distance, 1e-3)
        // -79 is 20 dB below the -59 reference, so 10^(20 / 20) = 10; at the reference itself the
        // exponent is 0 and the distance 1.
        assertEquals(10.0, listener.calculateDistance(-79, -59, 2.0), 1e-9)
        assertEquals(1.0, listener.calculateDistance(-59, -59, 2.0), 1e-9)
    }

    /** The raw advertisement's Complete Local Name record, and "No Name" for zero length, overrun, no name or no bytes. */
    @Test
    fun advertisementNameParsing() {
        // getDeviceName is private, so it is looked up by name and made accessible; renaming it or
        // changing its parameter type breaks this at run time, not at compile time.
        val parse = BluetoothListener::class.java.getDeclaredMethod("getDeviceName", ByteArray::class.java)
            .apply { isAccessible = true }
        // Takes ints so bytes can be written as hex literals; each is narrowed with toByte.
        fun name(vararg bytes: Int) = parse.invoke(listener, ByteArray(bytes.size) { bytes[it].toByte() }) as String
        // Two records, each a length byte that counts its type byte plus data: a flags record of
        // type 0x01, then a record of type 0x09 whose four data bytes are the expected name.
        assertEquals("ABCD", name(0x02, 0x01, 0x06, 0x05, 0x09, 0x41, 0x42, 0x43, 0x44))
        // A first length of 0 ends parsing before any record is read.
        assertEquals("No Name", name(0x00, 0x09, 0x41, 0x42))
        // The length 9 claims more bytes than the three that follow, so the record must be
        // rejected rather than read past the end.
        assertEquals("No Name", name(0x09, 0x09, 0x41, 0x42))
        // Two complete records, neither of type 0x09.
        assertEquals("No Name", name(0x02, 0x01, 0x06, 0x03, 0x03, 0x0F, 0x18))
        assertEquals("No Name", parse.invoke(listener, null))
    }

    /** Device class from the Bluetooth class (AirPods told apart by name), the paired list's icon and name, and nothing without permissions. */
    @Test
    fun deviceClassMappingAndPairedIcons() {
        val airPods = device("FF:00:00:00:00:01", "AirPods Pro", BluetoothClass.Device.AUDIO_VIDEO_HEADPHONES)
        val headset = device("FF:00:00:00:00:02", "Buds", BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET)
        // The null name is what checkPairDevices later shows as "No Name".
        val phone = device("FF:00:00:00:00:03", null, BluetoothClass.Device.PHONE_SMART)
        val laptop = device("FF:00:00:00:00:04", "Book", BluetoothClass.Device.COMPUTER_LAPTOP)
        val unknown = device("FF:00:00:00:00:05", "Tag")
        val classes = listOf(airPods, headset, phone, laptop, unknown).map { listener.getDeviceType(it) }
        assertEquals(listOf(DeviceClass.AIRPODS, DeviceClass.HEADPHONES, DeviceClass.PHONE, DeviceClass.COMPUTER, DeviceClass.OTHER), classes)
        // Each class has its own string; AIRPODS shows as earbud, not as headphones.
        assertEquals(
            listOf(R.string.earbud, R.string.headphones, R.string.phone, R.string.computer, R.string.unknown),
            classes.map { it.mapDeviceClass }
        )

        // A LinkedHashSet fixes the iteration order, and the lists below expect checkPairDevices
        // to keep it.
        shadowOf(manager.adapter).setBondedDevices(linkedSetOf(airPods, headset, phone))
        val paired = listener.checkPairDevices()
        // Icons are coarser than classes: AIRPODS and HEADPHONES share ic_air_pods, while PHONE
        // gets the generic paired-devices icon.
        assertEquals(listOf(R.drawable.ic_air_pods, R.drawable.ic_air_pods, R.drawable.ic_paired_devices), paired.map { it.deviceIcon })
        assertEquals(listOf("AirPods Pro", "Buds", "No Name"), paired.map { it.deviceTitle })

        // With BLUETOOTH_SCAN denied after setup, getDeviceType returns OTHER even for the AirPods
        // device and the paired list comes back empty instead of throwing.
        shadowOf(app).denyPermissions(Manifest.permission.BLUETOOTH_SCAN)
        assertEquals(DeviceClass.OTHER, listener.getDeviceType(airPods))
        assertTrue(listener.checkPairDevices().isEmpty())
    }

    /** rssiStrength / rssiProgress band edges (first match wins) and mapDeviceType. */
    @Test
    fun rssiBandsAndDeviceTypes() {
        // Pairs straddling each edge: -101/-100, -86/-85, -70/-69 and -10/-9.
        val edges = listOf(-101, -100, -86, -85, -70, -69, -10, -9)
        // These bands differ from the listener's 1 to 4 strength: here -85 already counts as good,
        // and anything above -10 is noSignal.
        assertEquals(
            listOf(R.string.poor, R.string.fair, R.string.fair, R.string.good, R.string.good, R.string.excellent, R.string.excellent, R.string.noSignal),
            edges.map { it.rssiStrength }
        )
        // Progress uses the same edges as the strength strings, with 0 for both poor and noSignal.
        assertEquals(listOf(0f, 0.4f, 0.4f, 0.7f, 0.7f, 1f, 1f, 0f), edges.map { it.rssiProgress })
        // 0 to 3 are the values of BluetoothDevice's DEVICE_TYPE_UNKNOWN, CLASSIC, LE and DUAL.
        assertEquals(
            listOf(R.string.unknown, R.string.classic, R.string.le, R.string.dual),
            listOf(0, 1, 2, 3).map { it.mapDeviceType }
        )
    }

    /** Permissions asked and location read per SDK level: S+ scan/connect, older BLUETOOTH/ADMIN and the GPS provider. */
    @Test
    fun permissionsAndLocationPerSdkLevel() {
        val location = shadowOf(app.getSystemService(LocationManager::class.java)!!)
        val bt31 = arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        val bt30 = arrayOf(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN)
        val locationPermissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // At the runner's SDK level the list is scan and connect, then fine and coarse location,
        // in that order, because assertArrayEquals compares position by position.
        assertArrayEquals(bt31 + locationPermissions, PermissionUtils.getRequiredPermission())
        assertTrue(PermissionUtils.isAllPermissionAllowed(app))
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        // Denying only coarse location flips the result, so location permissions are checked along
        // with the Bluetooth ones.
        assertFalse(PermissionUtils.isAllPermissionAllowed(app))

        val sdk = Build.VERSION.SDK_INT
        // The pre-S answers are read from a freshly loaded PermissionUtils, whose initialiser runs
        // while SDK_INT reads 27.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 27)
        try {
            val old = freshPermissionUtils()
            // The reloaded class comes from another loader and cannot be cast to PermissionUtils,
            // so its methods are called by name.
            assertArrayEquals(bt30 + locationPermissions, old.javaClass.getMethod("getRequiredPermission").invoke(old) as Array<*>)
            // With the S+ pair denied and only the old pair and location granted, the SDK-27 check
            // still passes, so it no longer asks for scan or connect.
            shadowOf(app).denyPermissions(*bt31)
            shadowOf(app).grantPermissions(*bt30, *locationPermissions)
            assertEquals(true, old.javaClass.getMethod("isAllPermissionAllowed", android.content.Context::class.java).invoke(old, app))

            // At this SDK level, location switched on but the GPS provider off reads as disabled;
            // turning GPS on flips it.
            location.setLocationEnabled(true)
            location.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
            assertFalse(isLocationEnable(app))
            location.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            assertTrue(isLocationEnable(app))
        } finally {
            // Restored in finally, so a failed assertion cannot leave SDK_INT at 27 for the tests
            // that run after it in the same process.
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }

    /** PermissionUtils as a device of the current SDK_INT loads it: its object initialiser runs again in a child class loader. */
    private fun freshPermissionUtils(): Any {
        val name = PermissionUtils::class.java.name
        val parent = PermissionUtils::class.java.classLoader!!
        // The class file bytes come from the parent's resources, so the same code can be defined a
        // second time.
        val bytes = parent.getResourceAsStream(name.replace('.', '/') + ".class")!!.readBytes()
        // Child-first for this one class only; every other class, Build included, comes from the
        // parent, so the copy sees the overwritten SDK_INT.
        val loader = object : ClassLoader(parent) {
            // findLoadedClass hands back the copy once it is defined, because defining the same
            // name twice in one loader throws.
            override fun loadClass(className: String, resolve: Boolean): Class<*> =
                if (className == name) findLoadedClass(className) ?: defineClass(className, bytes, 0, bytes.size)
                else super.loadClass(className, resolve)
        }
        // Reading the static INSTANCE field initialises the class, which runs the object's
        // initialiser under the current SDK_INT.
        return loader.loadClass(name).getField("INSTANCE").get(null)
    }
}
