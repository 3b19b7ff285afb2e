/*
 * Handles pull-to-refresh on the fragment's newHomeRefresh layout by hiding the spinner at once
 * and triggering a fresh home data fetch.
 */
package app.ui3;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final MitraHomePageFragment mFragment;

    public RefreshListener(MitraHomePageFragment fragment) {
        mFragment = fragment;
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        mFragment.newHomeRefresh.setRefreshing(false);
        mFragment.fetchHomeData();
    }
}
