package app.ui3;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class AltRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final HomeFragment3 mFragment;

    public AltRefreshListener(HomeFragment3 fragment) {
        mFragment = fragment;
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        // The pull indicator is stopped at once, and fetchHomeData then runs without it.
        mFragment.oldHomeRefresh.setRefreshing(false);
        mFragment.fetchHomeData();
    }
}
