/*
 * Shows the toolbar with its default title and back button. A back click runs type 0, which
 * finishes the activity.
 */
package app.selectfeature.layout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.pridelor.promoter.soundbox.selectfeature.ui.FeatureSelectActivity

@Composable
fun FeatureSelectScreenLambda(activity: FeatureSelectActivity) {
        // remember keyed on activity keeps one callback instance across recompositions.
        CustomToolbarScreen(
            onBackClick = remember(activity) { ActivityActionLambda(activity, 0) }
        )

}
