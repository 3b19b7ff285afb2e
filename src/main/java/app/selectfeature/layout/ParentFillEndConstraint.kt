/*
 * Centres an element vertically in its parent and pins its end 20dp inside the parent's end. For
 * example, a 20dp icon in a 300dp parent spans 260 to 280dp.
 */
package app.selectfeature.layout

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object ParentFillEndConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constraint: ConstrainScope) {
        constraint.top.linkTo(constraint.parent.top, margin = 0.dp)
        constraint.bottom.linkTo(constraint.parent.bottom, margin = 0.dp)
        constraint.end.linkTo(constraint.parent.end, margin = 20.dp)
    }
}
