package app.selectfeature.layout

import androidx.constraintlayout.compose.ConstrainScope

// Leaves the reference without constraints.
object NoopConstrainBlock : (ConstrainScope) -> Unit {
    /**
     * The body stays empty; a link added here would apply to every caller.
     */
    override fun invoke(scope: ConstrainScope) {
    }
}
