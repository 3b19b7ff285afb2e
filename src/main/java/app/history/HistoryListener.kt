package app.history

import android.view.View

/** Told which row of a list, and which of its views, was clicked. */
interface HistoryListener {
    fun onItemClick(position: Int, view: View)
}
