/*
 * Centers an element in its parent by linking all four edges to the parent's matching edges, then
 * shifts it vertically with a bias.
 */
package com.selnodor.apstanbluetooth.ui.screens

import androidx.constraintlayout.compose.ConstrainScope

private object HomeCenteredConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            top.linkTo(constrainAs.parent.top)
            start.linkTo(constrainAs.parent.start)
            end.linkTo(constrainAs.parent.end)
            bottom.linkTo(constrainAs.parent.bottom)
            // With a bias of 0.3, the element sits 30% of the free vertical space from the top,
            // above true center.
            centerVerticallyTo(constrainAs.parent, 0.3f)
        }
    }
}
