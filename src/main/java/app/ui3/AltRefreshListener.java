/*
 * Handles a pull-to-refresh on the fragment's oldHomeRefresh layout by hiding the spinner at once
 * and asking the fragment to fetch its home data again.
 */
package app.ui3;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class AltRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final MitraHomePageFragment mFragment;

    public AltRefreshListener(MitraHomePageFragment fragment) {
        mFragment = fragment;
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        mFragment.oldHomeRefresh.setRefreshing(false);
        mFragment.fetchHomeData();
    }
}
