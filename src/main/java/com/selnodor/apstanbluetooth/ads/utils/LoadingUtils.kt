/*
 * Keeps at most one ad loading dialog, shared by the full-screen ad helpers.
 */
package com.selnodor.apstanbluetooth.ads.utils

import android.app.Activity
import android.app.Dialog
import com.google.android.material.R as MaterialR

object LoadingUtils {
    private var dialog: Dialog? = null

    // A full-screen dialog covers the app while a full-screen ad loads.
    fun showAdLoadingScreen(activity: Activity, layout: Int) {
        // Closes any earlier dialog first, so a second call replaces it instead of stacking.
        dismissScreen()
        dialog = Dialog(activity, MaterialR.style.Theme_MaterialComponents_DayNight_NoActionBar).apply {
            setContentView(layout)
            // Not cancelable: back does not close it, only dismissScreen does.
            setCancelable(false)
            show()
        }
    }

    fun dismissScreen() {
        dialog?.dismiss()
        dialog = null
    }
}
