/*
 * Places an element below imageRef, centered horizontally in the parent, with its bottom linked to
 * the parent's bottom. With no height set, it is centered vertically within that span.
 */
package com.selnodor.apstanbluetooth.ui.screens

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class HomeImageConstraints(
    private val imageRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)
            top.linkTo(imageRef.bottom)
        }
    }
}
