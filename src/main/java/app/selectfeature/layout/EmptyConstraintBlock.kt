/*
 * A reusable constraint block that adds no links to its element.
 */
package app.selectfeature.layout

import androidx.constraintlayout.compose.ConstrainScope

object EmptyConstraintBlock : (ConstrainScope) -> Unit {
    override fun invoke(constraint: ConstrainScope) {
        // empty
    }
}
