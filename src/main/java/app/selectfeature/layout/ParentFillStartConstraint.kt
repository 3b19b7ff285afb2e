/*
 * Centres an element vertically in its parent and pins its start 20dp from the parent's start. Its
 * end edge stays free to follow the content width.
 */
package app.selectfeature.layout

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object ParentFillStartConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constraint: ConstrainScope) {
        constraint.top.linkTo(constraint.parent.top)
        constraint.bottom.linkTo(constraint.parent.bottom)
        constraint.start.linkTo(constraint.parent.start, margin = 20.dp)
    }
}
