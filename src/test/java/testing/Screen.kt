package testing

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** What a user sees of a screen, read from its laid-out views rather than from adapters or fields. */
object Screen {

    /**
     * The rows that list has laid out once a frame has passed, each row's shown texts joined by spaces; none where the
     * list has no part in the window. Rows below the window's edge count, as a user scrolls to them.
     */
    fun rows(list: ViewGroup): List<String> {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (!list.isShown || !list.getGlobalVisibleRect(Rect())) return emptyList()
        return (0 until list.childCount).map { list.getChildAt(it) }
            .filter { it.isShown && it.height > 0 }
            .map { texts(it).joinToString(" ") }
    }

    /** Waits, as StandInMerchant.waitFor does, until the rows on screen satisfy done, and gives them. */
    fun rowsWhen(list: ViewGroup, done: (List<String>) -> Boolean): List<String> {
        StandInMerchant.waitFor { done(rows(list)) }
        return rows(list)
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
