/*
 * Caches the views of one partner list row. They are found by id once per created row, so binding
 * does not search the view tree again. It also keeps the owning PartnerListAdapter, so
 * ItemClickListener can reach its RetailerClickListener from the holder alone.
 */
package app.partnerlist;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.merchant.R;

public final class PartnerItemViewHolder extends RecyclerView.ViewHolder {

    public final AppCompatImageView icon;
    public final AppCompatTextView title;
    public final AppCompatTextView waitingPeriod;
    public final AppCompatTextView price;
    public final AppCompatTextView coverAmount;
    public final AppCompatTextView memberCovered;
    /**
     * PartnerListAdapter empties this container and refills it with one entry per feature on every
     * bind.
     */
    public final LinearLayout lastLayout;
    public final CardView depositCard;
    public final RelativeLayout mainLayout;
    public final PartnerListAdapter adapter;

    public PartnerItemViewHolder(PartnerListAdapter outerAdapter, View itemView) {
        super(itemView);
        this.adapter = outerAdapter;
        this.icon = itemView.findViewById(R.id.iv_icon);
        this.title = itemView.findViewById(R.id.tv_title);
        this.waitingPeriod = itemView.findViewById(R.id.tv_waitingPeriod);
        this.price = itemView.findViewById(R.id.tvPrice);
        this.coverAmount = itemView.findViewById(R.id.tv_coverAmount);
        this.memberCovered = itemView.findViewById(R.id.tv_membercovered);
        this.lastLayout = itemView.findViewById(R.id.ll_last);
        this.depositCard = itemView.findViewById(R.id.card_deposit);
        // Clicks are attached to this layout, not to the whole item view.
        this.mainLayout = itemView.findViewById(R.id.ll_main);
    }
}
