/*
 * Shows an icon button with the back arrow only when showBackButton is true. A click calls
 * onBackClick if it is not null.
 */
package app.selectfeature.layout

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Composable
fun BackButtonLambda(
    showBackButton: Boolean,
    onBackClick: (() -> Unit)?
) {
    if (showBackButton) {
        IconButton(
            onClick = { onBackClick?.invoke() },
            content = { BackIconLambda() }
        )
    }
}
