/*
 * Forwards a click to the fragment as the get_sms action, passing the item captured at
 * construction.
 */
package app.insurance.history;

import android.view.View;

import app.insurance.InsuranceHistoryFragment;

import com.zalmevex.apblib.dalnovan.dto.InsuranceHistoryListDto;

/**
 * Click listener for the "Get SMS" action of a history item.
 */
public final class SmsClickListener implements View.OnClickListener {

    public final InsuranceViewHolder holder;
    public final InsuranceHistoryListDto.InsuranceHistoryItem item;

    public SmsClickListener(InsuranceViewHolder holder,
                            InsuranceHistoryListDto.InsuranceHistoryItem item) {
        this.holder = holder;
        this.item = item;
    }

    /**
     * Reads holder.listener when clicked, so a listener set after this object was created is still
     * used; a null listener throws NullPointerException.
     */
    @Override
    public void onClick(View v) {
        ((InsuranceHistoryFragment) holder.listener).handleHistoryAction("get_sms", item);
    }
}
