/*
 * Runs Home and each feature it opens inside a real MainActivity: the Bluetooth state picture and
 * off warning, the location prompt, the Home bar and exit dialog, the permission screen, paired
 * devices, scanning, signal strength, device info and settings. Before the compose rule launches
 * the activity, an outer rule does the setup: later-run premium preferences, the required
 * permissions, and the adapter and location switched on. That makes the splash lead to Home, which
 * goHome() checks. Tests then change the shadowed adapter, location or permissions, feed scan
 * results straight into the registered ScanCallback, and answer started activities through the
 * shadow activity. They check routes, on-screen text and the intents that were started. Native
 * graphics and a fixed window size make drawn pixels and node bounds comparable.
 */
package com.selnodor.apstanbluetooth

import android.app.Activity
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.LocationManager
import android.os.ParcelUuid
import android.provider.Settings
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotDisplayed
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.view.descendants
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.toRoute
import androidx.test.core.app.ApplicationProvider
import com.selnodor.apstanbluetooth.activities.MainActivity
import com.selnodor.apstanbluetooth.sealdes.Destinations
import com.selnodor.apstanbluetooth.utils.PermissionUtils
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowToneGenerator
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/** Home and its feature screens, reached as on a later run of a premium user: the splash goes Home. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class HomeFeaturesTest {
    /**
     * Getters, so each use reads the current application and the services it hands out.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val adapter get() = app.getSystemService(BluetoothManager::class.java)!!.adapter
    private val location get() = shadowOf(app.getSystemService(LocationManager::class.java)!!)
    /**
     * Not a rule on its own; it runs inside the chain below, after the setup.
     */
    private val rule = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            tinyDB().putBoolean("isFirst", false)
            tinyDB().putBoolean("isPremium", true)
            shadowOf(app).grantPermissions(*PermissionUtils.getRequiredPermission())
            shadowOf(adapter).setEnabled(true)
            // This address is what Device Info later shows.
            shadowOf(adapter).setAddress("00:11:22:33:44:55")
            location.setLocationEnabled(true)
        }
    }).around(rule)

    private val nav get() = navController(rule.activity)

    private fun goHome() {
        // Runs the Compose clock past the splash's timed navigation.
        rule.mainClock.advanceTimeBy(4_500)
        rule.waitForIdle()
        assertTrue(nav.isOn<Destinations.Home>())
    }

    private fun tap(text: String) {
        rule.onNodeWithText(text).performClick()
        rule.waitForIdle()
    }

    private fun iconButton(index: Int) {
        // Index order follows the semantics tree: on Home, 0 is the crown and 1 the gear; on
        // Privacy, 0 is its close button.
        rule.onAllNodes(hasClickAction() and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button))[index]
            .performClick()
        rule.waitForIdle()
    }

    private fun back() {
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.waitForIdle()
    }

    private fun setBluetooth(on: Boolean) {
        // Changing the shadow alone notifies nobody, so the state-change broadcast is sent for any
        // receiver watching the adapter state.
        shadowOf(adapter).setEnabled(on)
        app.sendBroadcast(
            Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, if (on) BluetoothAdapter.STATE_ON else BluetoothAdapter.STATE_OFF)
        )
        rule.waitForIdle()
    }

    /** Centre pixel of the largest image on screen: Home's Bluetooth state picture. */
    private fun pictureColour(): Int {
        // The largest image by area is taken as the state picture.
        val node = rule.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Image))
            .fetchSemanticsNodes().maxBy { it.size.width * it.size.height }
        val view = rule.activity.window.decorView
        // Drawing the decor view into a bitmap gives real pixels only in native graphics mode; the
        // mask drops alpha so that only RGB is compared.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap.getPixel(node.boundsInWindow.center.x.toInt(), node.boundsInWindow.center.y.toInt()) and 0xFFFFFF
    }

    private fun device(mac: String, name: String, deviceClass: Int? = null): BluetoothDevice =
        ShadowBluetoothDevice.newInstance(mac).also { device ->
            shadowOf(device).setName(name)
            // Makes the shadow's createBond report success, so tapping a scanned device can start
            // pairing.
            shadowOf(device).setCreatedBond(true)
            deviceClass?.let {
                shadowOf(device).setBluetoothClass(
                    ReflectionHelpers.callConstructor(BluetoothClass::class.java, ClassParameter.from(Int::class.java, it))
                )
            }
        }

    /** The adapter's bonded set as the radio keeps it: devices leave it once their bond is removed. */
    private fun bonded(vararg devices: BluetoothDevice) = object : AbstractSet<BluetoothDevice>() {
        // Recomputed on every read, so a device whose bond the app removes drops out of the next
        // getBondedDevices result; all given devices start out bonded.
        private val live get() = devices.filter { it.bondState == BluetoothDevice.BOND_BONDED }
        override val size get() = live.size
        override fun iterator() = live.iterator()
    }.also { devices.forEach { shadowOf(it).setBondState(BluetoothDevice.BOND_BONDED) } }

    private fun scanCallback(): ScanCallback {
        // The screen may register its scan only after composition, so the wait covers that delay;
        // single() then requires exactly one registered callback.
        rule.waitUntil(5_000) { shadowOf(adapter.bluetoothLeScanner).scanCallbacks.isNotEmpty() }
        return shadowOf(adapter.bluetoothLeScanner).scanCallbacks.single()
    }

    /**
     * Top edge in root coordinates; a smaller value means higher on screen.
     */
    private fun top(text: String) = rule.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top

    /** The picture follows the adapter; Bluetooth off beeps and warns for 1.2 s; location off asks first, then the feature opens. */
    @Test
    fun homeFollowsBluetoothAndOpensFeatureOnceLocationIsOn() {
        goHome()
        // The picture's centre colour follows the adapter: 0x1E88E5 while on, 0x9E9E9E once the
        // off broadcast arrives.
        rule.waitUntil(5_000) { pictureColour() == 0x1E88E5 }
        setBluetooth(false)
        rule.waitUntil(5_000) { pictureColour() == 0x9E9E9E }

        // With the clock under manual control, the warning can be seen at 0.4 s and checked gone
        // at 1.9 s, on either side of its 1.2 s display.
        rule.mainClock.autoAdvance = false
        rule.onNodeWithText("Device Info").performClick()
        rule.mainClock.advanceTimeBy(400)
        rule.onNodeWithText("Please enable Bluetooth").assertIsDisplayed()
        // Exactly one tone for one tap on a feature while Bluetooth is off.
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size)
        rule.mainClock.advanceTimeBy(1_500)
        rule.onNodeWithText("Please enable Bluetooth").assertIsNotDisplayed()
        rule.mainClock.autoAdvance = true
        // The feature did not open while Bluetooth was off.
        assertTrue(nav.isOn<Destinations.Home>())

        setBluetooth(true)
        // Bluetooth is back on but location is off, so the feature first shows the location
        // prompt.
        location.setLocationEnabled(false)
        tap("Device Info")
        rule.onNodeWithText("Find all nearby devices with bluetooth enabled").assertIsDisplayed()
        tap("Enable")
        val settings = shadowOf(rule.activity).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.action)
        location.setLocationEnabled(true)
        // The result code is cancelled, yet the feature opens, so location is checked again when
        // settings returns and the result code itself does not decide.
        rule.runOnUiThread { shadowOf(rule.activity).receiveResult(settings, Activity.RESULT_CANCELED, null) }
        rule.waitForIdle()
        assertTrue(nav.isOn<Destinations.DeviceInfo>())
    }

    /** Crown opens Premium, gear opens Settings; back asks before exiting: Cancel stays, Exit finishes. */
    @Test
    fun homeBarAndBackExitDialog() {
        goHome()
        // Back from Premium and from Settings each returns to Home.
        iconButton(0)
        assertTrue(nav.isOn<Destinations.Premium>())
        back()
        iconButton(1)
        assertTrue(nav.isOn<Destinations.Settings>())
        back()
        assertTrue(nav.isOn<Destinations.Home>())

        // Back on Home opens the exit dialog instead of leaving; Cancel closes the dialog and
        // leaves Home shown.
        back()
        tap("CANCEL")
        rule.onNodeWithText("Are you sure, You want to exit ?").assertDoesNotExist()
        assertTrue(nav.isOn<Destinations.Home>())
        back()
        tap("EXIT")
        assertTrue(rule.activity.isFinishing)
    }

    /** A feature without permissions goes through the permission screen, which asks (or, once refused, sends to settings) and then opens it. */
    @Test
    fun permissionScreenAsksThenOpensTheFeature() {
        val required = PermissionUtils.getRequiredPermission()
        shadowOf(app).denyPermissions(*required)
        goHome()
        tap("Paired Devices")
        // des carries the feature to open once permissions are in place; Paired Devices is 1.
        assertEquals(1, nav.currentBackStackEntry!!.toRoute<Destinations.PermissionScreen>().des)

        // While a rationale is pending for the first permission, the screen's first button sends
        // the user to the app details settings instead of asking.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(required[0], true)
        rule.onAllNodes(hasClickAction()).onFirst().performClick()
        val settings = shadowOf(rule.activity).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:${app.packageName}", settings.dataString)

        // Without a rationale, the same button requests the whole required list in one call.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(required[0], false)
        rule.onAllNodes(hasClickAction()).onFirst().performClick()
        val request = shadowOf(rule.activity).lastRequestedPermission
        assertArrayEquals(required, request.requestedPermissions)
        // Refused for good: still no rationale, so the next tap opens settings instead of asking again.
        rule.runOnUiThread {
            // The refusal arrives through the activity's permission result, as after a real
            // dialog.
            rule.activity.onRequestPermissionsResult(
                request.requestCode, required, IntArray(required.size) { PackageManager.PERMISSION_DENIED }
            )
        }
        rule.onAllNodes(hasClickAction()).onFirst().performClick()
        val appSettings = shadowOf(rule.activity).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, appSettings.action)
        shadowOf(app).grantPermissions(*required)
        // Permissions granted in settings are picked up when settings returns, whatever the result
        // code. The feature then opens with Home under it, and the permission screen is off the
        // back stack.
        rule.runOnUiThread { shadowOf(rule.activity).receiveResult(appSettings, Activity.RESULT_CANCELED, null) }
        rule.waitForIdle()
        assertTrue(nav.isOn<Destinations.PairedDevices>())
        assertTrue(nav.previousBackStackEntry!!.destination.hasRoute<Destinations.Home>())
    }

    /** Bonded devices are listed with name and MAC; Unpair removes the bond and the list refreshes. */
    @Test
    fun pairedDevicesListAndUnpair() {
        val buds = device("AA:00:00:00:00:01", "Studio Buds", BluetoothClass.Device.AUDIO_VIDEO_HEADPHONES)
        val phone = device("AA:00:00:00:00:02", "Pixel", BluetoothClass.Device.PHONE_SMART)
        // A live bonded set, so the bond removed by Unpair shows up in the next read.
        shadowOf(adapter).setBondedDevices(bonded(buds, phone))
        goHome()
        tap("Paired Devices")
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Studio Buds").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Mac: AA:00:00:00:00:01").assertIsDisplayed()
        rule.onNodeWithText("Pixel").assertIsDisplayed()
        rule.onNodeWithText("Mac: AA:00:00:00:00:02").assertIsDisplayed()

        // The first Unpair row belongs to Studio Buds, the first device in the bonded set.
        rule.onAllNodesWithText("Unpair")[0].performClick()
        // The list refreshes in place and Pixel stays.
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Studio Buds").fetchSemanticsNodes().isEmpty() }
        assertEquals(BluetoothDevice.BOND_NONE, buds.bondState)
        rule.onNodeWithText("Pixel").assertIsDisplayed()
    }

    /** Scan results show once per MAC with the latest RSSI, strongest first; a tap pairs. */
    @Test
    fun scanListsEachDeviceOnceAndTapPairs() {
        goHome()
        tap("Scan Bluetooth")
        val speaker = device("BB:00:00:00:00:01", "Speaker")
        val watch = device("BB:00:00:00:00:02", "Watch")
        val callback = scanCallback()
        // Watch reports -70 and then -90. Only its latest RSSI counts, so Speaker at -80 sorts
        // above it.
        callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, ScanResult(speaker, null, -80, 0))
        callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, ScanResult(watch, null, -70, 0))
        callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, ScanResult(watch, null, -90, 0))
        // Watch shows once even though two results arrived for the same MAC.
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Watch").fetchSemanticsNodes().size == 1 }
        rule.onNodeWithText("Mac: BB:00:00:00:00:01").assertIsDisplayed()
        assertTrue(top("Speaker") < top("Watch"))

        tap("Speaker")
        rule.waitUntil(5_000) { speaker.bondState == BluetoothDevice.BOND_BONDED }
    }

    /** The strength list shows class, MAC, type, RSSI and distance; a tap opens the ring for that device. */
    @Test
    fun strengthListOpensTheDeviceRing() {
        goHome()
        tap("Bluetooth Strength")
        val buds = device("CC:00:00:00:00:01", "Buds", BluetoothClass.Device.AUDIO_VIDEO_HEADPHONES)
        // The LE type is what the row shows as "Type: LE".
        shadowOf(buds).setType(BluetoothDevice.DEVICE_TYPE_LE)
        // -79 gives 10.00 meters, as calculateDistance(-79, -59, 2.0) = 10. It also gives 70% and
        // Good, because it lies in the -85 to -70 band of rssiProgress and rssiStrength.
        scanCallback().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, ScanResult(buds, null, -79, 0))
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Buds").fetchSemanticsNodes().isNotEmpty() }
        listOf("Class: Headphones", "Mac: CC:00:00:00:00:01", "Type: LE", "RSSI: -79 dBm", "Distance: 10.00 meter")
            .forEach { rule.onNodeWithText(it).assertIsDisplayed() }

        tap("Buds")
        // The ring route carries the tapped device's MAC as deviceId.
        assertEquals("CC:00:00:00:00:01", nav.currentBackStackEntry!!.toRoute<Destinations.BluetoothItemStrength>().deviceId)
        listOf("70%", "10.00 meter", "Good", "Headphones", "-79 dBm", "CC:00:00:00:00:01")
            .forEach { rule.onNodeWithText(it).assertIsDisplayed() }
    }

    /** Adapter name and address, state, Classic/LE/5.x lines, profiles and the bonded devices' UUIDs. */
    @Test
    fun deviceInfoShowsAdapterAndBondedUuids() {
        adapter.setName("Lab Phone")
        // Both features are declared present so the screen can report them.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH, true)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        val headset = device("DD:00:00:00:00:01", "Headset")
        // A single service UUID on the bonded headset, expected verbatim on screen.
        shadowOf(headset).setUuids(arrayOf(ParcelUuid.fromString("0000110b-0000-1000-8000-00805f9b34fb")))
        shadowOf(adapter).setBondedDevices(bonded(headset))
        goHome()
        tap("Device Info")
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Lab Phone").fetchSemanticsNodes().isNotEmpty() }
        // The address set on the adapter by the outer rule.
        rule.onNodeWithText("00:11:22:33:44:55").assertIsDisplayed()
        rule.onNodeWithText("On").assertIsDisplayed()
        // Matched as substrings, since each expected text can be part of a longer line.
        listOf(
            "Classic - BR/EDR", "Bluetooth Low Energy (LE) - Supported", "Bluetooth 5.x or higher - Supported",
            "HFP (Audio Gateway) - Supported", "MAP (Server) - Supported", "0000110b-0000-1000-8000-00805f9b34fb"
        ).forEach { rule.onNodeWithText(it, substring = true).assertExists() }
    }

    /** Settings opens Language (Done returns Home), the privacy text (close returns) and a share chooser. */
    @Test
    fun settingsOpensLanguagePrivacyAndShare() {
        goHome()
        iconButton(1)
        tap("Change Language")
        assertTrue(nav.isOn<Destinations.LanguageScreen>())
        tap("Done")
        assertTrue(nav.isOn<Destinations.Home>())

        iconButton(1)
        tap("Privacy Policy")
        assertTrue(nav.isOn<Destinations.Privacy>())
        // The privacy text lives in a classic TextView rather than a Compose node, so it is found
        // by walking the window's view tree.
        val texts = (rule.activity.window.decorView as ViewGroup).descendants.filterIsInstance<TextView>()
        assertTrue(texts.any { it.text.contains("This app finds and lists nearby Bluetooth devices.") })
        // Index 0 on Privacy is its close button, which returns to Settings.
        iconButton(0)
        assertTrue(nav.isOn<Destinations.Settings>())

        tap("Share App")
        val chooser = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The shared text ends with the id query for this package.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("?id=${app.packageName}"))
    }
}
