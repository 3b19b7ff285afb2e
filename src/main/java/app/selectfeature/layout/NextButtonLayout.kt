/*
 * Draws a full-width, tappable next button inside a ConstraintLayout scope that the caller
 * supplies, and renders NavButtonContent in mode 1. The outer scope positions the button through
 * buttonRef. A nested ConstraintLayout lets the icon and label align to the button's own edges.
 */
package app.selectfeature.layout

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope

class NextButtonLayout(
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
                .constrainAs(buttonRef) {}

            // The click handler covers the full width, so a tap anywhere on the row calls onClick,
            // not only a tap on the icon or label.
            ConstraintLayout(
                modifier = constraintModifier
                    .clickable(onClick = onClick)
            ) {
                NavButtonContent(
                    mode = 1,
                    scope = this,
                    iconRef = iconRef,
                    textRef = textRef
                ).invoke()
            }
        }
    }
}
