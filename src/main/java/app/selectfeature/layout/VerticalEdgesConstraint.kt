/*
 * Constrain block that pins top and bottom to the parent's top and bottom with zero margin, and
 * end 20dp from the parent's end.
 */
package app.selectfeature.layout

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope

object VerticalEdgesConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        val top = scope.top
        val parentTop = scope.parent.top
        val margin = 0f
        top.linkTo(parentTop, Dp(margin))
        scope.bottom.linkTo(scope.parent.bottom, Dp(margin))
        scope.end.linkTo(scope.parent.end, Dp(20f))
    }
}
