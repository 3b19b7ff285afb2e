/*
 * Draws a full-width, tappable back button inside a ConstraintLayout scope that the caller
 * supplies. The outer scope positions the whole button through buttonRef. A nested
 * ConstraintLayout then hosts NavButtonContent in mode 0, which draws the icon and label.
 */
package app.selectfeature.layout

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope

class BackButtonLayout(
    private val scope: ConstraintLayoutScope,
    private val buttonRef: ConstrainedLayoutReference,
    private val onClick: () -> Unit,
    private val iconRef: ConstrainedLayoutReference,
    private val textRef: ConstrainedLayoutReference
) {
    @Composable
    operator fun invoke() {
        with(scope) {
            val constraintModifier = Modifier
                .fillMaxWidth()
                .constrainAs(buttonRef, EmptyConstraintBlock)

            ConstraintLayout(
                modifier = constraintModifier
                    .clickable(onClick = onClick)
            ) {
                // Because the inner scope is passed here, the parent links for iconRef and textRef
                // resolve against this button's bounds, not against the outer layout.
                NavButtonContent(
                    mode = 0,
                    scope = this,
                    iconRef = iconRef,
                    textRef = textRef
                ).invoke()
            }
        }
    }
}
