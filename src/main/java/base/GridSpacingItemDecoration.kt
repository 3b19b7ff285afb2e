/*
 * Item decoration that gives each RecyclerView item a 4-pixel gap without doubling it between
 * neighbours. Every item pads its leading sides, and only the last item, column or row adds the
 * trailing side. The layout kind is worked out from the layout manager on the first call and then
 * kept.
 */
package base

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration : RecyclerView.ItemDecoration() {
    // Layout types with their own spacing rules; UNKNOWN is resolved from the layout manager
    private object LAYOUT_TYPE {
        const val UNKNOWN = -1
        const val VERTICAL_SINGLE_COLUMN = 1
        const val HORIZONTAL_SINGLE_ROW = 0
        const val GRID = 2
    }

    private val spacing = 4
    /**
     * This is cached after the first getItemOffsets call, so swapping the layout manager later
     * keeps the old kind.
     */
    private var layoutType = LAYOUT_TYPE.UNKNOWN


    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The adapter position and the total item count drive the last-item and last-row tests
        // below.
        val i = parent.getChildViewHolder(view).adapterPosition
        val n = state.itemCount
        val layoutManager = parent.layoutManager
        layoutType = when {
            layoutType != LAYOUT_TYPE.UNKNOWN -> {
                layoutType
            }
            layoutManager is GridLayoutManager -> {
                LAYOUT_TYPE.GRID
            }
            // A layout manager must be set, because the !! throws otherwise. A non-grid manager
            // that cannot scroll horizontally is treated as a single column.
            !layoutManager!!.canScrollHorizontally() -> {
                LAYOUT_TYPE.VERTICAL_SINGLE_COLUMN
            }
            else -> {
                LAYOUT_TYPE.HORIZONTAL_SINGLE_ROW
            }
        }
        when (layoutType) {
            LAYOUT_TYPE.VERTICAL_SINGLE_COLUMN -> {
                outRect.left = spacing
                outRect.right = spacing
                outRect.top = spacing
                // A top gap on each item plus a bottom gap on the last one gives 4 pixels between
                // and around items. With 3 items, only item 2 gets a bottom gap.
                outRect.bottom = if (i == n - 1) spacing else 0
            }
            LAYOUT_TYPE.GRID -> {
                // If the cached kind is GRID but the manager is no longer a GridLayoutManager, no
                // offsets are set.
                if (layoutManager is GridLayoutManager) {
                    val spanCount = layoutManager.spanCount
                    // Rounded-up division, for example spanCount 3 and 7 items give 3 rows. Item 6
                    // in the partial last row gets a bottom gap.
                    val numRows = (n + spanCount - 1) / spanCount
                    outRect.left = spacing // item column left
                    // With spanCount 3 and 7 items, item 5 sits in column 2, so it gets a right
                    // gap. It is in row 1 of rows 0 to 2, so it gets no bottom gap.
                    outRect.right = if (i % spanCount == spanCount - 1) spacing else 0 // item column right
                    outRect.top = spacing // item row top
                    outRect.bottom = if (i / spanCount == numRows - 1) spacing else 0 // item row bottom
                }
            }
            LAYOUT_TYPE.HORIZONTAL_SINGLE_ROW -> {
                outRect.left = spacing
                // Same rule as the single column, applied along the row: only the last item gets a
                // right gap.
                outRect.right = if (i == n - 1) spacing else 0
                outRect.top = spacing
                outRect.bottom = spacing
            }
            else -> {
            } // pass
        }
    }

}
