package app.selectfeature.layout

import androidx.constraintlayout.compose.ConstrainScope

// Leaves the reference without constraints.
object EmptyConstrainBlock : (ConstrainScope) -> Unit {
    /**
     * The kind-1 card uses this, so only its modifier sizes it.
     */
    override fun invoke(scope: ConstrainScope) {
    }
}
