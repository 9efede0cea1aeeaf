/*
 * Top-level helpers used across the app for text styling, starting activities, showing and hiding
 * views with fades, system-bar and full-screen control, resource lookups, and mapping Bluetooth
 * type, class and RSSI values to string resources. Other helpers convert to and from JSON and
 * Base64 and check location, network, remote-config ad flags and region. The functions share no
 * state and work on the Context, Activity, View or value they are called on. Some build on each
 * other: getTintList goes through getMyResColor, fullMode ends with setStatusBarLightMode, and
 * toEncryptJson passes Gson output to encrypt.
 */
package com.selnodor.apstanbluetooth.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Build
import android.telephony.TelephonyManager
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.util.Base64
import android.util.Log
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.ScaleAnimation
import android.widget.Toast

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import com.selnodor.apstanbluetooth.R
import com.selnodor.apstanbluetooth.enums.ConfigParam
import com.selnodor.apstanbluetooth.repositories.BluetoothListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.stream.MalformedJsonException

import java.io.IOException

import org.json.JSONException
import org.json.JSONObject

/**
 * The receiver becomes a bold heading, so "Name:".valueWithBoldHeading("Pods") gives "Name: Pods"
 * with only "Name:" bold.
 */
fun String.valueWithBoldHeading(value: String): SpannableStringBuilder {
    val str = SpannableStringBuilder()
    val bold = StyleSpan(Typeface.BOLD)
    str.append(this)
    // The span covers just the receiver's text, because the builder was empty before it. The
    // appended value stays plain because INCLUSIVE_EXCLUSIVE does not grow the span at its end.
    str.setSpan(bold, str.length - this.length, str.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    str.append(" $value")
    return str
}

fun <T> Activity.startNewActivity(
    mClass: Class<T>,
    finish: Boolean = false,
    values: Intent.() -> Unit = {}
) {
    val i = Intent(this, mClass)
    // The lambda runs on the Intent before it is started, so any extras it sets reach the new
    // activity.
    values.invoke(i)
    this.startActivity(i)
    if (finish) finish()
}


/**
 * The result is truncated, so 10 dp at density 2.75 gives 27 px, not 28.
 */
fun dpToPx(context: Context, dp: Int): Int {
    val density = context.resources.displayMetrics.density
    return (dp * density).toInt()
}

/**
 * Returns null when the asset can't be opened. The use block closes the stream even if decoding
 * throws.
 */
fun Context.assetsToBitmap(fileName: String): Bitmap? {
    return try {
        with(assets) {
            open(fileName).use { BitmapFactory.decodeStream(it) }
        }
    } catch (e: IOException) {
        null
    }

}

fun Context.showToast(message: String?) {
    // A null message shows no toast.
    message?.let { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() }
}


/**
 * The receiver string is the log tag, as in "Scan".showLog("started").
 */
fun String.showLog(message: String) {
    Log.d(this, message)
}

fun View.beGone() {
    // The view only animates when its state actually changes, so a view that is already GONE is
    // left alone. Visibility is set at once, while the fade plays.
    if (visibility == View.VISIBLE || visibility == View.INVISIBLE) {
        this.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out))
        visibility = View.GONE
    }
}

fun View.beVisible() {
    if (visibility == View.GONE || visibility == View.INVISIBLE) {
        this.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in))
        visibility = View.VISIBLE
    }
}

fun View.beInVisible() {
    if (visibility == View.GONE || visibility == View.VISIBLE) {
        this.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out))
        visibility = View.INVISIBLE
    }
}

fun Activity.enableFullScreenMode() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        window.insetsController?.apply {
            // From API 30 only the status bar is hidden, and a swipe brings it back for a moment.
            // The older path below also hides the navigation bar.
            systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            hide(WindowInsets.Type.statusBars())
        }
    } else {
        // The flags are OR-ed into the current ones, so earlier flags such as the light status bar
        // stay set.
        window.decorView.systemUiVisibility = (window.decorView.systemUiVisibility
                or View.SYSTEM_UI_FLAG_LOW_PROFILE
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }
}

fun Context.getTintList(color: Int): ColorStateList {
    return ColorStateList.valueOf(getMyResColor(color))
}

fun Context.getMyResColor(color: Int): Int {
    return ContextCompat.getColor(this, color)
}

fun Activity.fullMode() {
    // This replaces every earlier flag. That is why the light status bar flag is added again
    // afterwards, and why that call must come second.
    window.decorView.systemUiVisibility =
        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    window.statusBarColor = Color.TRANSPARENT
    setStatusBarLightMode(true)
}

private fun Activity.getStatusBarHeight(): Int {
    var result = 0
    // The platform dimen is looked up by name. The height stays 0 when the resource isn't found.
    val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
    if (resourceId > 0) {
        result = resources.getDimensionPixelSize(resourceId)
    }
    return result
}

/**
 * Turns dark status bar icons (for a light status bar) on or off.
 */
fun Activity.setStatusBarLightMode(isLightMode: Boolean) {
    var flag = window.decorView.systemUiVisibility
    flag = if (isLightMode) {
        flag or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    } else {
        // Clears only the light-status-bar bit and keeps the other flags.
        flag and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
    window.decorView.systemUiVisibility = flag
}

fun View.onClickListener(listener: (View) -> Unit) {
    // Shrinks the view to 80% around its center. fillAfter keeps it shrunk until scaleUp runs.
    val scaleDown = ScaleAnimation(
        1.0f,
        0.8f,
        1.0f,
        0.8f,
        Animation.RELATIVE_TO_SELF,
        0.5f,
        Animation.RELATIVE_TO_SELF,
        0.5f
    )
    scaleDown.duration = 200L
    scaleDown.fillAfter = true

    val scaleUp = ScaleAnimation(
        0.8f,
        1.0f,
        0.8f,
        1.0f,
        Animation.RELATIVE_TO_SELF,
        0.5f,
        Animation.RELATIVE_TO_SELF,
        0.5f
    )
    scaleUp.duration = 200L
    scaleUp.fillAfter = true

    setOnTouchListener { v, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                v.startAnimation(scaleDown)
                // Consuming DOWN makes the view receive the UP or CANCEL that follows.
                return@setOnTouchListener true
            }
            MotionEvent.ACTION_UP -> {
                v.startAnimation(scaleUp)
                // The listener runs on each ACTION_UP without checking where the finger was
                // lifted.
                listener(v)
                return@setOnTouchListener false
            }

            // A cancelled gesture restores the size but does not call the listener.
            MotionEvent.ACTION_CANCEL -> {
                v.startAnimation(scaleUp)
                return@setOnTouchListener false
            }
        }
        return@setOnTouchListener false
    }
}

fun Activity.exitFullMode() {
    window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    // Resets every UI flag, which also drops the light status bar flag that fullMode sets.
    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
}

fun Context.getMyResDrawable(@DrawableRes id: Int): Drawable? {
    return ContextCompat.getDrawable(this, id)
}

fun Activity.changeStatusBarColor(@ColorRes id: Int) {
    window.statusBarColor = getMyResColor(id)
}

/**
 * Type codes 1 to 3 map to string IDs. Any other value, 0 included, maps to unknown.
 */
val Int.mapDeviceType: Int
    get() {
        return when (this) {
            1 -> R.string.classic
            2 -> R.string.le
            3 -> R.string.dual
            else -> R.string.unknown
        }
    }

/**
 * AIRPODS maps to the earbud string, and classes not listed fall back to unknown.
 */
val BluetoothListener.DeviceClass.mapDeviceClass: Int
    get() {
        return when (this) {
            BluetoothListener.DeviceClass.AIRPODS -> R.string.earbud
            BluetoothListener.DeviceClass.PHONE -> R.string.phone
            BluetoothListener.DeviceClass.COMPUTER -> R.string.computer
            BluetoothListener.DeviceClass.HEADPHONES -> R.string.headphones
            else -> R.string.unknown
        }
    }

/**
 * Bands are checked top to bottom and the first match wins. For example, -90 gives fair, -70 gives
 * good, -50 gives excellent, and -9 or higher gives noSignal.
 */
val Int.rssiStrength: Int
    get() {
        return when {
            this < -100 -> R.string.poor
            -100 <= this && this < -85 -> R.string.fair
            -85 <= this && this < -69 -> R.string.good
            -70 <= this && this < -9 -> R.string.excellent
            else -> R.string.noSignal
        }
    }


/**
 * Bar fill for the same bands, for example -90 gives 0.4. Below -100 or at -9 and above the fill
 * is 0.
 */
val Int.rssiProgress: Float
    get() {
        return when {
            -100 <= this && this < -85 -> 0.4f
            -85 <= this && this < -69 -> 0.7f
            -70 <= this && this < -9 -> 1.0f
            else -> 0.0f
        }
    }

/**
 * percent is a fraction, so 200.percentOf(0.25f) is 50; the result is truncated.
 */
fun Int.percentOf(percent: Float): Int {
    return (this * percent).toInt()
}

/**
 * Treats the receiver as dp and returns truncated pixels from the system display metrics; at
 * density 3, 16 gives 48.
 */
fun Int.toDp(): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(), Resources.getSystem().displayMetrics
    ).toInt()
}

fun isLocationEnable(context: Context): Boolean {
    val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    // Below API 28 only the GPS provider is checked, so location from the network alone counts as
    // off.
    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
        locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    } else {
        locationManager.isLocationEnabled
    }
}

fun <T> T.toJson(): String? {
    // A null receiver returns null instead of Gson's "null" string.
    if (this == null) return null
    return try {
        Gson().toJson(this)
    } catch (e: MalformedJsonException) {
        null
    }
}

fun <T> T.toEncryptJson(): String {
    // Reversed by calling decode() and then fromJson<T>() on the result.
    val str = Gson().toJson(this)
    return str.encrypt()
}

/**
 * reified makes T::class.java available, but type arguments inside T, such as the element type of
 * a List, are erased.
 */
inline fun <reified T : Any> String.fromJson(): T {
    return Gson().fromJson(this, T::class.java)
}

fun String.encrypt(): String {
    // NO_WRAP keeps the output on one line, and toByteArray uses UTF-8.
    return Base64.encodeToString(toByteArray(), Base64.NO_WRAP)
}

fun String.decode(): String {
    // Base64.decode throws IllegalArgumentException on malformed input.
    return String(Base64.decode(this, Base64.NO_WRAP))
}

fun Context.isNetworkConnected(): Boolean {
    val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return cm.activeNetworkInfo != null && cm.activeNetworkInfo!!.isConnected
}


fun FirebaseRemoteConfig.isAdEnable(param: ConfigParam, defaultValue: Boolean): Boolean {
    // Every ad flag lives in one JSON string under the ALL_ADS_JSON key, with one boolean field
    // for each param key.
    val adJson = getString(ConfigParam.ALL_ADS_JSON.key)
    return try {
        val json = JSONObject(adJson)
        json.getBoolean(param.key)
    } catch (e: JSONException) {
        e.printStackTrace()
        defaultValue
    }
}

fun Context.isRussia(): Boolean {
    val db = TinyDB(this)
    val tm = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    // With no SIM the ISO code is empty and never matches, so the stored language decides the
    // result.
    val countryCodeValue = tm.simCountryIso.lowercase()
    // A stored value of null counts as "en".
    return countryCodeValue == "ru" || (db.getString("selectedLang", "en") ?: "en") == "ru"
}

/**
 * Each read returns the same fixed string.
 */
val versionCode: String
    get() {
        return "_16"
    }
