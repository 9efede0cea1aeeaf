/*
 * Sets the semantics designInfoProvider property to the given measurer, so readers of that
 * property get this measurer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.selnodor.apstanbluetooth.ui.screens

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

fun SemanticsPropertyReceiver.HomeScreenConstraintLayoutSemantics(measurer: Measurer) {
    designInfoProvider = measurer
}
