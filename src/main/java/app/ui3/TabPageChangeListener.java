/*
 * Page listener for MyInfoFragment's pager that loads the ledger when the second page is selected.
 * Scroll and scroll-state events are ignored.
 */
package app.ui3;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.ui.LedgerFragment;

public final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    public final MyInfoFragment owner;

    public TabPageChangeListener(MyInfoFragment holder) {
        this.owner = holder;
    }

    @Override
    public final void onPageScrollStateChanged(int i) {}

    @Override
    public final void onPageScrolled(int position, float f, int positionOffsetPixels) {}

    @Override
    public final void onPageSelected(int i) {
        // Index 1 is the second page. Other pages trigger nothing, as does an item there that is
        // not a LedgerFragment.
        if (i == 1) {
            Fragment item = this.owner.pagerAdapter.getItem(i);
            if (item instanceof LedgerFragment) {
                ((LedgerFragment) item).loadLedger();
            }
        }
    }
}
