/*
 * Opens a URL with an ACTION_VIEW intent. A non-Activity context gets FLAG_ACTIVITY_NEW_TASK,
 * which Android requires when starting an activity from outside one. If no app can handle the URL,
 * the exception's trace is printed and nothing opens.
 */
package com.selnodor.apstanbluetooth.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

object StoreLauncher {

    fun openUrl(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }
}
