/*
 * Constrain block that links the element's top edge to its parent's top.
 */
package app.selectfeature.layout

import androidx.constraintlayout.compose.ConstrainScope

object TopToParentConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
    }
}
