/*
 * Shows partner plans from GPAPartnerListPersponseDto in a RecyclerView. Each created row gets a
 * PartnerItemViewHolder tied back to this adapter. Each bind copies the plan's text fields into
 * the row, rebuilds the feature list as one checked TextView per feature, loads the icon and sets
 * fixed colors. Clicks go to an ItemClickListener of kind 0, which uses this adapter's listener to
 * select the partner.
 */
package app.partnerlist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmevex.apblib.vehicleinsurance.dto.GPAPartnerListPersponseDto;
import com.pridelor.merchant.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import app.collections.unsigned.SharedHelpers;

public final class PartnerListAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final RetailerClickListener listener;
    public final ArrayList items;

    public PartnerListAdapter(ArrayList items, Context context, RetailerClickListener listener) {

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
        PartnerItemViewHolder itemView = (PartnerItemViewHolder) holder;
        // Every element must be a GPAPartnerListPersponseDto.RetailerRoleItem, or this cast
        // throws.
        GPAPartnerListPersponseDto.RetailerRoleItem item = ((GPAPartnerListPersponseDto.RetailerRoleItem) this.items.get(position));
        itemView.title.setText(item.getTitle());
        itemView.waitingPeriod.setText(item.getWaitingPeriod());
        itemView.price.setText((item.getPrice()));

        // Rows are recycled, so the old feature views must be removed first. Without this, a
        // reused row would keep the previous plan's features and add the new ones after them.
        itemView.lastLayout.removeAllViews();
        // item.features must be non-null, and an empty list leaves the container empty. With three
        // features, the container gets three wrappers, each holding one TextView.
        for (int index = 0; index < item.features.size(); index++) {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            params.weight = 2;
            // The margin, and the drawable padding below, are raw pixels, not density-independent
            // units.
            params.topMargin = 5;
            TextView textView = new TextView(context);
            // A check icon is placed to the left of each feature's text.
            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.baseline_check_24, 0, 0, 0);
            textView.setCompoundDrawablePadding(5);
            textView.setText(item.features.get(index));
            linearLayout.addView(textView);
            itemView.lastLayout.addView(linearLayout, params);
        }


        itemView.coverAmount.setText(item.getCoverAmount());
        itemView.memberCovered.setText(item.getMembersCovered());


        Picasso.get().load(item.getIconUrl()).into(itemView.icon);
        itemView.title.setTextColor(ContextCompat.getColor(context, R.color.btn_text_black));
        itemView.depositCard.setBackgroundColor(ContextCompat.getColor(context, R.color.btn_text_white));
        itemView.mainLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.btn_text_white));

        // Kind 0 routes clicks to the partner branch of ItemClickListener, and the position is
        // fixed at bind time.
        itemView.mainLayout.setOnClickListener(new ItemClickListener(itemView, position, 0));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = SharedHelpers.c(parent, R.layout.activity_partner_list_item, parent, false);
        return new PartnerItemViewHolder(this, view);
    }
}
