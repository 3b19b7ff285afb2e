package viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.merchant.R;

/**
 * One row of the APY enrolment history: the customer's name, mobile number, enrolment date,
 * status and premium.
 */
public final class PensionHistoryViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameView;
    public final TextView dateView;
    public final TextView mobileNoView;
    public final TextView statusView;
    public final TextView amountView;

    public PensionHistoryViewHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.tv_name);
        dateView = itemView.findViewById(R.id.tv_date);
        mobileNoView = itemView.findViewById(R.id.tv_mobile_no);
        statusView = itemView.findViewById(R.id.tv_status);
        amountView = itemView.findViewById(R.id.tv_premium);
    }
}
