/*
 * Forwards all three arguments unchanged, so none of CustomToolbarScreen's defaults apply.
 */
package app.selectfeature.layout

import androidx.compose.runtime.Composable

@Composable
fun CustomToolbarScreenLambda(
    title: String,
    showBackButton: Boolean,
    onBackClick: (() -> Unit)?
) {
    CustomToolbarScreen(title, showBackButton, onBackClick)
}
