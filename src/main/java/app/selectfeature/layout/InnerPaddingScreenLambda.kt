/*
 * Hands the scaffold's inner padding and a type 1 callback to the activity's ScreenContainer. That
 * callback may open merchant verification for allowed callers and then finishes the activity.
 */
package app.selectfeature.layout

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.pridelor.promoter.soundbox.selectfeature.ui.FeatureSelectActivity

@Composable
fun innerPaddingScreenLambda(
    activity: FeatureSelectActivity,
    innerPadding: PaddingValues
) {
    activity.ScreenContainer(
        callback = remember(activity) { ActivityActionLambda(activity, 1) },
        values = innerPadding
    )
}
