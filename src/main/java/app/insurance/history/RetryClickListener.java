/*
 * Forwards a click on a history row to the fragment as the start_retry action, passing the item
 * captured when the listener was built.
 */
package app.insurance.history;

import android.view.View;

import app.insurance.InsuranceHistoryFragment;

import com.zalmevex.apblib.dalnovan.dto.InsuranceHistoryListDto;

/**
 * Click listener for the retry action of a history item.
 */
public final class RetryClickListener implements View.OnClickListener {

    public final InsuranceViewHolder holder;
    public final InsuranceHistoryListDto.InsuranceHistoryItem item;

    public RetryClickListener(InsuranceViewHolder holder,
                              InsuranceHistoryListDto.InsuranceHistoryItem item) {
        this.holder = holder;
        this.item = item;
    }

    /**
     * The cast happens at click time: a null listener gives a NullPointerException, and a listener
     * of another type gives a ClassCastException.
     */
    @Override
    public void onClick(View v) {
        ((InsuranceHistoryFragment) holder.listener).handleHistoryAction("start_retry", item);
    }
}
