/*
 * Constraint block that makes an element span the parent's full width and fill the vertical gap
 * between midGuideline and the top of adRef.
 */
package com.selnodor.apstanbluetooth.ui.screens

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

private class HomeAdConstraints(
    private val midGuideline: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val adRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            top.linkTo(midGuideline)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(adRef.top)
            // fillToConstraints sets the height to exactly that gap, so the element resizes when
            // either anchor moves instead of wrapping its content.
            height = Dimension.fillToConstraints
        }
    }
}
