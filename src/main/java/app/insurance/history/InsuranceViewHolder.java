/*
 * Each view of an insurance history row is looked up once, when the holder is created, and kept in
 * a final field so binding code can set it without repeating findViewById. The listener field is
 * the only mutable state. The constructor leaves it unset, and it must be assigned before the
 * retry or SMS click listeners fire, because both cast it to the fragment.
 */
package app.insurance.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.insurance2.InsuranceHistoryView;

import com.pridelor.merchant.R;

/**
 * View cache for one insurance history row.
 */
public final class InsuranceViewHolder extends RecyclerView.ViewHolder {

    public final ImageView insuranceImage;
    public final TextView nameText;
    public final TextView dateText;
    public final TextView mobileNoText;
    public final TextView insuranceIdText;
    public final TextView statusText;
    public final TextView premiumText;

    public final TextView subStatusText;
    public final TextView getSmsText;
    /**
     * Left null by the constructor. RetryClickListener and SmsClickListener cast it to
     * InsuranceHistoryFragment, so it must hold that fragment when a click arrives.
     */
    public InsuranceHistoryView listener;

    public InsuranceViewHolder(View itemView) {
        super(itemView);
        insuranceImage = itemView.findViewById(R.id.iv_insurance);
        nameText = itemView.findViewById(R.id.tv_name);
        dateText = itemView.findViewById(R.id.tv_date);
        mobileNoText = itemView.findViewById(R.id.tv_mobile_no);
        insuranceIdText = itemView.findViewById(R.id.tv_insurance_id);
        statusText = itemView.findViewById(R.id.tv_status);
        premiumText = itemView.findViewById(R.id.tv_premium);

        subStatusText = itemView.findViewById(R.id.tvSubStatus);
        getSmsText = itemView.findViewById(R.id.tvGetSms);
    }
}
