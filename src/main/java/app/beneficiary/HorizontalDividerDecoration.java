/*
 * Draws a divider line under each visible list row, spanning the list's width inside its left and
 * right padding.
 */
package app.beneficiary;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.merchant.R;

public final class HorizontalDividerDecoration extends RecyclerView.ItemDecoration {

    public final Drawable divider;

    public HorizontalDividerDecoration(FragmentActivity activity) {
        this.divider = activity.getResources().getDrawable(R.drawable.recycler_horizontal_divider);
    }

    /**
     * Drawing in onDrawOver puts the dividers above the rows' own content.
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The line starts just below the child plus its bottom margin; for a child ending at
            // 200 with margin 8 and a 4-pixel drawable, it covers 208 to 212.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();

            // One drawable serves every row, so its bounds must be set again right before each
            // draw.
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
