/*
 * Caches the views of one dashboard row. They are found by id once, when the row is created. It
 * also keeps the owning DashboardAdapter, so a click handler given only this holder can reach the
 * adapter's listener.
 */
package app.partnerlist;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.merchant.R;

public final class DashboardViewHolder extends RecyclerView.ViewHolder {

    public final AppCompatImageView icon;
    public final AppCompatTextView title;
    public final AppCompatImageView arrow;
    public final CardView depositCard;
    public final RelativeLayout mainLayout;
    public final DashboardAdapter adapter;

    public DashboardViewHolder(DashboardAdapter outerAdapter, View itemView) {
        super(itemView);
        // ItemClickListener reads adapter.listener through this field.
        this.adapter = outerAdapter;
        this.icon = itemView.findViewById(R.id.iv_icon);
        this.title = itemView.findViewById(R.id.tv_title);
        this.arrow = itemView.findViewById(R.id.iv_arrow);
        this.depositCard = itemView.findViewById(R.id.card_deposit);
        this.mainLayout = itemView.findViewById(R.id.ll_main);
    }
}
