/*
 * Places an element's top flush against the bottom of anchorRef, which must belong to the same
 * ConstraintLayout. The horizontal position is left unconstrained.
 */
package app.selectfeature.layout

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class TopBelowAnchorBlock(private val anchorRef: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(constraint: ConstrainScope) {
        constraint.top.linkTo(anchorRef.bottom, margin = 0.dp)
    }
}
