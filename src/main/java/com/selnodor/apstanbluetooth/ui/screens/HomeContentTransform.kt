/*
 * Transition spec for Boolean-keyed animated content. For any target state, the incoming content
 * fades in while the outgoing content fades out at the same time.
 */
package com.selnodor.apstanbluetooth.ui.screens

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith

private object HomeContentTransform : (AnimatedContentTransitionScope<Boolean>) -> ContentTransform {
    override fun invoke(
        transitionScope: AnimatedContentTransitionScope<Boolean>,
    ): ContentTransform {
        // Default fade specs are used, and transitionScope is never read, so both directions
        // animate alike.
        return fadeIn() togetherWith fadeOut()
    }
}
