/*
 * Constrains an element to the band between topGuideline and midGuideline, spanning the parent's
 * full width.
 */
package com.selnodor.apstanbluetooth.ui.screens

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

private class HomeTopGuidelineConstraints(
    private val topGuideline: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val midGuideline: ConstraintLayoutBaseScope.HorizontalAnchor,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            top.linkTo(topGuideline)
            bottom.linkTo(midGuideline)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // The height becomes exactly the distance between the two guidelines, so the element
            // follows guideline moves rather than wrapping its content.
            height = Dimension.fillToConstraints
        }
    }
}
