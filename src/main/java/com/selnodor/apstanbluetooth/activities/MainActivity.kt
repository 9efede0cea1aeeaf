/*
 * Hosts the Compose UI and does app-wide setup in onCreate: the saved language, ads and the resume
 * ad are all applied before the content is set. Ads initialise only with consent, and a country
 * check selects exactly one network, Yandex or Google. The window goes full screen once it is
 * attached. toggleBluetooth switches the adapter directly on older Android and otherwise hands off
 * to a system screen, calling OpenAdConfig.openActionDisable before each hand-off.
 */
package com.selnodor.apstanbluetooth.activities

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.WindowInsetsController
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.ui.Modifier
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.selnodor.apstanbluetooth.R
import com.selnodor.apstanbluetooth.ads.SelnodorAd
import com.selnodor.apstanbluetooth.ads.SelnodorAdsConfig
import com.selnodor.apstanbluetooth.ads.GDPR.UMPConsent
import com.selnodor.apstanbluetooth.ads.openAd.OpenAdConfig
import com.selnodor.apstanbluetooth.ads.yandaxAds.YandexIds
import com.selnodor.apstanbluetooth.enums.ConfigParam
import com.selnodor.apstanbluetooth.ui.navs.MainNav
import com.selnodor.apstanbluetooth.ui.theme.AppTheme
import com.selnodor.apstanbluetooth.utils.PermissionUtils
import com.selnodor.apstanbluetooth.utils.TinyDB
import com.selnodor.apstanbluetooth.utils.isRussia
import com.selnodor.apstanbluetooth.viewModels.AppViewModel
import com.google.firebase.FirebaseApp
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    @Inject
    lateinit var bluetoothManager: BluetoothManager

    @Inject
    lateinit var tinyDB: TinyDB

    private val viewModel: AppViewModel by viewModels()

    /**
     * Nothing is initialised without UMP consent. In Russia only Yandex is allowed; elsewhere only
     * Google is allowed. No Yandex fallback runs when a Google ad fails.
     */
    internal fun initAds() {
        if (UMPConsent.isUMPAllowed()) {
            val russia = this.isRussia()
            SelnodorAd.initAds(
                SelnodorAdsConfig.Builder()
                    .addTestDevices(listOf("65855965-082d-4005-9116-ac94c444dee4"))
                    .setIsDebugged(false)
                    .setYandexAdIds(
                        YandexIds(this.getString(R.string.y_banner),this.getString(R.string.y_inter),this.getString(R.string.y_native),this.getString(R.string.y_open))
                    )
                    .setDisableResumeAdOnClick(true)
                    .setIsGoogleAdsAllowed(!russia)
                    .setIsYandexAllowed(russia)
                    .setShowYandexOnGoogleAdFail(false)
                    .build(),this)
        }
    }

    /**
     * Resume ads need both the OPEN_AD flag from the view model and a non-premium user; if either
     * check fails, they are disabled.
     */
    internal fun checkOpenAd() {
        if (viewModel.isAdEnable(ConfigParam.OPEN_AD) && !viewModel.isPremium())
            OpenAdConfig.enableResumeAd()
        else {
            // Disable Resume Ads.
            OpenAdConfig.disableResumeAd()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // From API 30 the insets controller hides the status and navigation bars, and a swipe
        // shows them briefly. Older versions fall back to the fullscreen window flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window?.insetsController?.hide(WindowInsetsCompat.Type.systemBars())
            window.insetsController?.systemBarsBehavior =
                WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            WindowCompat.setDecorFitsSystemWindows(window, false)
        } else {
            window?.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }

    }



    override fun onCreate(savedInstanceState: Bundle?) {
        FirebaseApp.initializeApp(this)
        // tinyDB is read only after super.onCreate, because Hilt injects the fields there.
        super.onCreate(savedInstanceState)

        // The saved language is applied before setContent so the composed UI resolves strings with
        // it. With no saved value, the system locale stays.
        tinyDB.getString("selectedLang", null)?.let { setLocale(this, it) }
        initAds()
        checkOpenAd()
        setContent {
            AppTheme {
                Scaffold(modifier = Modifier.fillMaxSize()) { innerPadding ->
                   MainNav(innerPadding)
                }
            }
        }

    }

     /**
      * With value true, the adapter is disabled below API 33, or Bluetooth settings open from API
      * 33. With false, the adapter is enabled, or the system enable request is shown. Without the
      * required permissions, Bluetooth settings open whatever the value.
      */
     internal fun toggleBluetooth(value: Boolean) {
        if (PermissionUtils.isAllPermissionAllowed(this)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                if (value) bluetoothManager.adapter?.disable() else bluetoothManager.adapter?.enable()
            } else {
                try {
                    if (value) {
                        OpenAdConfig.openActionDisable()
                        startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
                    } else {
                        OpenAdConfig.openActionDisable()
                        startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
                    }
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                } catch (e: ClassNotFoundException) {
                    e.printStackTrace()
                }

            }
        } else {
            try {
                OpenAdConfig.openActionDisable()
                startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        /**
         * code is passed straight to Locale. For example, "ar" sets the default locale and a
         * right-to-left layout direction for this context's resources.
         */
        fun setLocale(context: Context, code: String){
            val locale = Locale(code)
            Locale.setDefault(locale)
            val config = context.resources.configuration
            config.setLocale(locale)
            config.setLayoutDirection(locale)
            context.resources.updateConfiguration(config, context.resources.displayMetrics)
        }
    }
}
