package androidx.compose.ui.node

import android.view.View
import androidx.compose.ui.text.android.LayoutIntrinsicsKt
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence
import com.swmansion.reanimated.layoutReanimation.SharedTransitionManager
import app.gesture2.RequestHandler
import java.io.File

/**
 * Comparator whose ordering is picked by [a]; each value expects both arguments to be of one fixed
 * type and throws ClassCastException on any other.
 */
class d_2(@JvmField val a: Int) : Comparator<Any?> {

    override fun compare(obj: Any?, obj2: Any?): Int {
        return when (a) {
            0 -> LayoutNode.a(obj as LayoutNode, obj2 as LayoutNode)
            1 -> LayoutIntrinsicsKt.a(obj as Pair<*, *>, obj2 as Pair<*, *>)
            2 -> {
                // The compared type is never created: any non-null argument fails its cast, null ones fail the null check.
                if (obj != null) {
                    throw ClassCastException()
                }
                if (obj2 != null) {
                    throw ClassCastException()
                }
                throw NullPointerException()
            }
            3 -> (obj as Double).compareTo(obj2 as Double)
            4 -> CrashlyticsReportPersistence.c(obj as File, obj2 as File)
            5 -> CrashlyticsReportPersistence.a(obj as File, obj2 as File)
            6 -> {
                val request1 = obj as RequestHandler
                val request2 = obj2 as RequestHandler
                val firstTop = request1.hasTopPriority
                // Two requests that are both top priority, or both second priority, are ordered by
                // sortIndex. Otherwise a top request comes first, then a second-priority one, and
                // two requests with neither flag compare equal.
                if (!firstTop || !request2.hasTopPriority) {
                    val firstSecond = request1.hasSecondPriority
                    if (!firstSecond || !request2.hasSecondPriority) {
                        if (firstTop) {
                            return -1
                        }
                        if (!request2.hasTopPriority) {
                            if (firstSecond) {
                                return -1
                            }
                            return if (!request2.hasSecondPriority) 0 else 1
                        }
                        return 1
                    }
                }
                // Higher sortIndex sorts first: sortIndex 5 against 3 gives signum(3 - 5) = -1.
                Integer.signum(request2.sortIndex - request1.sortIndex)
            }
            else -> SharedTransitionManager.a(obj as View, obj2 as View)
        }
    }
}
