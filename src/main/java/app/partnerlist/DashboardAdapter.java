/*
 * Binds a list of PartnerListResponseDto.RetailerRoleItem entries to dashboard rows.
 * onCreateViewHolder inflates a row and wraps it in a DashboardViewHolder that keeps a back
 * reference to this adapter. onBindViewHolder fills the title, fixed colors, arrow and icon, then
 * attaches an ItemClickListener of kind 1 with the bound position. That listener reaches the
 * AccountRadioListener through the holder's adapter field, so the listener given here must be the
 * fragment the click handler expects.
 */
package app.partnerlist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmevex.apblib.vehicleinsurance.dto.PartnerListResponseDto;
import com.pridelor.merchant.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import app.collections.unsigned.SharedHelpers;

public final class DashboardAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final AccountRadioListener listener;
    public ArrayList items;

    public DashboardAdapter(ArrayList items, Context context, AccountRadioListener listener) {

        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows instead of throwing.
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DashboardViewHolder itemView = (DashboardViewHolder) holder;
        // Every element must be a PartnerListResponseDto.RetailerRoleItem, or this cast throws.
        PartnerListResponseDto.RetailerRoleItem item = ((PartnerListResponseDto.RetailerRoleItem) this.items.get(position));
        itemView.title.setText(item.getTitle());
        itemView.title.setTextColor(ContextCompat.getColor(context, R.color.btn_text_black));
        itemView.depositCard.setBackgroundColor(ContextCompat.getColor(context, R.color.btn_text_white));
        itemView.mainLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.btn_text_white));
        itemView.arrow.setImageResource(R.drawable.icon_arrow);
        // Picasso loads the icon asynchronously, so the image may appear after the row is shown.
        Picasso.get().load(item.getIconUrl()).into(itemView.icon);

        // Kind 1 selects the default branch of ItemClickListener. The position is fixed at bind
        // time and is not re-read from the holder on click.
        itemView.mainLayout.setOnClickListener(new ItemClickListener(itemView, position,1));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = SharedHelpers.c(parent, R.layout.dashboard_item_list, parent, false);
        return new DashboardViewHolder(this, view);
    }
}
