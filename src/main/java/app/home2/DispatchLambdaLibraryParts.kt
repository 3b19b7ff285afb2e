package app.home2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.pridelor.promoter.soundbox.selectfeature.ui.FeatureSelectActivity

/**
 * DispatchLambda's Compose branch as the Compose compiler wrote it: FeatureSelectActivity's
 * setContent content (in source, `setContent { Screen() }`). It calls a composable with an explicit
 * Composer, which the Compose compiler rejects, so this file stays out of the build.
 */
internal fun DispatchLambda.composeBranch(p1: Any?, p2: Any?) {
        val composer = p1 as Composer
        val changed = (p2 as Number).toInt()
        // When the changed flags show no change and the composer allows skipping, the
        // group is skipped and setupGrid is not called again.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Trace events are emitted only while tracing is on, and every start must be
            // paired with traceEventEnd.
            if (isTraceInProgress()) {
                traceEventStart(
                    -1108577870, changed, -1,
                    "com.pridelor.promoter.soundbox.selectfeature.ui.FeatureSelectActivity.onCreate.<anonymous> (FeatureSelectActivity.kt:52)"
                )
            }
            // 0 is passed as the changed flags for setupGrid.
            FeatureSelectActivity.setupGrid(target as FeatureSelectActivity, composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    
}
