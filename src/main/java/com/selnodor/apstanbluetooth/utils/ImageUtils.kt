/*
 * Reduces width and height to an aspect-ratio string with Euclid's gcd, and saves bitmaps as JPEG
 * files in the app's external files directory. The object keeps no state.
 */
package com.selnodor.apstanbluetooth.utils

import android.content.Context
import android.graphics.Bitmap

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

object ImageUtils {
    /**
     * Euclid's algorithm, for example gcd(1920, 1080) is 120.
     */
    private fun gcd(a: Int, b: Int): Int {
        return if (b == 0) a else gcd(b, a % b)
    }

    fun getSimplifiedAspectRatio(width: Int, height: Int): String {
        // 1920x1080 becomes "16:9". If both sides are 0, the gcd is 0 and the division throws
        // ArithmeticException.
        val commonDivisor = gcd(width, height)
        val simplifiedWidth = width / commonDivisor
        val simplifiedHeight = height / commonDivisor
        return "$simplifiedWidth:$simplifiedHeight"
    }

    fun convertImageToPrivateFile(context: Context, bitmap: Bitmap, title: String): File {
        val bytes = ByteArrayOutputStream()
        // Compresses at full quality into memory before anything is written.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
        // The name is "cropped_" plus the title, and FileOutputStream overwrites any file with
        // that name.
        val destination = File(context.getExternalFilesDir(null)?.path, "cropped_$title")
        FileOutputStream(destination).use { fo ->
            fo.write(bytes.toByteArray())
        }

        return destination
    }
}
