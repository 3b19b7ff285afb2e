/*
 * Draws the filled back-arrow icon, described as "backIcon" for accessibility, as the back
 * button's content.
 */
package app.selectfeature.layout

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
fun BackIconLambda() {
    Icon(
        imageVector = Icons.Filled.ArrowBack,
        contentDescription = "backIcon"
    )
}
