/*
 * Makes a ViewPager wrap around by tracking the selected page and the scroll state. A drag that
 * ends at either end without moving the pager sends it to the opposite end.
 */
package viewpager.autoscroll;

import androidx.viewpager.widget.ViewPager;

import com.garnerex.core.util.customviewpager.AutoScrollViewPager;

public final class AutoScrollPageListener implements ViewPager.OnPageChangeListener {
    public int scrollState;
    public int selectedPosition;
    public final ViewPager viewPager;

    public AutoScrollPageListener(AutoScrollViewPager viewPager) {
        this.viewPager = viewPager;
    }

    // When a drag settles on the first or last page, jump to the opposite end.
    @Override
    public final void onPageScrollStateChanged(int state) {
        boolean wrapAround = true;
        // ViewPager scroll states are 0 idle, 1 dragging and 2 settling. Wrapping needs the state
        // before this one to be 1, so a drag that settled (1, 2, 0) leaves the page as it is.
        if (state == 0) {
            ViewPager viewPager = this.viewPager;
            if (this.scrollState != 1 || state == 2) {
                wrapAround = false;
            }
            if (wrapAround) {
                // With 5 pages count is 4: going idle on page 4 moves to page 0, and on page 0
                // moves to page 4.
                int count = viewPager.getAdapter().getCount() - 1;
                int position = this.selectedPosition;
                if (position == 0) {
                    viewPager.setCurrentItem(count, true);
                } else if (position == count) {
                    viewPager.setCurrentItem(0, true);
                }
            }
        }
        // Saved last, so the next call compares against this state.
        this.scrollState = state;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        this.selectedPosition = position;
    }
}
