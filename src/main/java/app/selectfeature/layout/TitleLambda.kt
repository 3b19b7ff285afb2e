/*
 * Renders the toolbar title as black 20sp text.
 */
package app.selectfeature.layout

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

@Composable
fun TitleLambda(title: String) {
    Text(text = title, color = Color.Black, fontSize = 20.sp)
}
