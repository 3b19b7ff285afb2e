/*
 * Emits a navigation button's icon and label into a ConstraintLayout scope that the caller
 * supplies, and mode chooses between the back and next arrangements. Both arrangements share the
 * same drawable, tint, 20dp icon size and 18sp font. They differ only in the content description,
 * the string and the constraint blocks. The scope must be the layout that owns iconRef and
 * textRef. invoke must run during composition, because resources are read there.
 */
package app.selectfeature.layout

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.pridelor.merchant.R

class NavButtonContent(
    private val mode: Int,
    private val scope: ConstraintLayoutScope,
    private val iconRef: ConstrainedLayoutReference,
    private val textRef: ConstrainedLayoutReference
) {
    @Composable
    operator fun invoke() {
        with(scope) {
            // Only 0 selects the back arrangement. Any other value falls through to the next
            // arrangement, such as 1 from NextButtonLayout or a negative number.
            when (mode) {
                0 -> {
                    // Back button
                    Image(
                        painter = painterResource(id = R.drawable.ic_mer_right_arrow),
                        contentDescription = "Back",
                        modifier = Modifier
                            .size(20.dp)
                            .constrainAs(iconRef, VerticalEdgesConstraint),
                        colorFilter = ColorFilter.tint(colorResource(id = R.color.ranger_blue))
                    )

                    // The back label is positioned by HorizontalEdgesConstraint and the icon by
                    // VerticalEdgesConstraint. Here the content description is a literal string
                    // rather than a resource.
                    Text(
                        text = stringResource(R.string.soundbox_change),
                        modifier = Modifier
                            .constrainAs(textRef, HorizontalEdgesConstraint),
                        fontSize = 18.sp,
                        fontFamily = FontFamily(Font(R.font.heronew_regular))
                    )
                }
                else -> {
                    // Next button
                    Image(
                        painter = painterResource(id = R.drawable.ic_mer_right_arrow),
                        contentDescription = stringResource(R.string.next_txt),
                        modifier = Modifier
                            .size(20.dp)
                            .constrainAs(iconRef, ParentFillEndConstraint),
                        colorFilter = ColorFilter.tint(
                            colorResource(id = R.color.ranger_blue)
                        )
                    )
                    // In the next arrangement both elements are centred vertically. The label sits
                    // 20dp from the start and the icon 20dp from the end, so in a 300dp-wide
                    // button the icon spans 260 to 280dp.
                    Text(
                        text = stringResource(R.string.soundbox_collect),
                        modifier = Modifier
                            .constrainAs(textRef, ParentFillStartConstraint),
                        fontSize = 18.sp,
                        fontFamily = FontFamily(Font(R.font.heronew_regular))
                    )

                }
            }
        }
    }
}
