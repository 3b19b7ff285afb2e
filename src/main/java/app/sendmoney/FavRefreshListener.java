/*
 * Swipe-to-refresh listener for the beneficiary list that only stops the refresh indicator; no
 * data is reloaded.
 */
package app.sendmoney;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class FavRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final BeneficiaryListFragment listFragment;

    public FavRefreshListener(BeneficiaryListFragment beneficiaryListFragment) {
        this.listFragment = beneficiaryListFragment;
    }

    @Override
    public final void onRefresh() {
        this.listFragment.swipeRefresh.setRefreshing(false);
    }
}
