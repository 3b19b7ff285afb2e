/*
 * Constrain block that pins top and bottom to the parent's top and bottom with zero margin, and
 * start 20dp from the parent's start.
 */
package app.selectfeature.layout

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope

object HorizontalEdgesConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        val top = scope.top
        val parentTop = scope.parent.top
        val margin = 0f
        top.linkTo(parentTop, Dp(margin))
        scope.bottom.linkTo(scope.parent.bottom, Dp(margin))
        scope.start.linkTo(scope.parent.start, Dp(20f))
    }
}
