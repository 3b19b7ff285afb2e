package app.util4

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pridelor.merchant.R

/**
 * Keeps each card of a paged carousel viewpager_current_item_horizontal_margin away from both
 * sides, so the neighbouring cards show at the edges.
 */
class CardSpacingDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val horizontalMargin =
        context.resources.getDimension(R.dimen.viewpager_current_item_horizontal_margin).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.right = horizontalMargin
        outRect.left = horizontalMargin
    }
}
