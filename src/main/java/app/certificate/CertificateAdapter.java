/*
 * RecyclerView adapter that shows one row per list item plus a trailing footer row. View type 0 is
 * the footer, built as a CertificateViewHolder from item_master_certificate. View type 1 is a
 * training row, built as a TrainingViewHolder. Both holders read the adapter's context and items,
 * and styleButton gives them a shared red selected or unselected button look.
 */
package app.certificate;

import ai.dalnelin.androidsdk.NullOnlyCast;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.merchant.R;

import java.util.ArrayList;

import app.collections.unsigned.SharedHelpers;

public final class CertificateAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final ArrayList items;

    public CertificateAdapter(FragmentActivity fragmentActivity, ArrayList arrayList, CertificateActionListener certificateActionListener) {
        this.context = fragmentActivity;
        this.items = arrayList;
    }

    /**
     * One flag picks both the background drawable and the text colour, so the two always agree.
     */
    public static void styleButton(CertificateAdapter certificateAdapter, Button button, boolean selected) {
        certificateAdapter.getClass();
        button.setBackgroundResource(selected ? R.drawable.btn_bg_red_normal : R.drawable.btn_bg_red_unselected);
        button.setTextColor(certificateAdapter.context.getResources().getColor(selected ? R.color.btn_text_red : R.color.btn_text_red_unselected));
    }

    @Override
    public final int getItemCount() {
        // The extra one is the footer, so an empty list still shows one row.
        return this.items.size() + 1;
    }

    // The last row is the certificate footer, all others are trainings.
    @Override
    public final int getItemViewType(int i) {
        // With 3 items the count is 4, so position 3 gets type 0 and positions 0 to 2 get type 1.
        return i == getItemCount() + (-1) ? 0 : 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Only type 1 rows index items; the footer's position equals items.size() and has no item.
        if (viewHolder.getItemViewType() == 1 && this.items != null) {
            NullOnlyCast.m(this.items.get(i));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Type 0 comes only from the last position in getItemViewType.
        if (i == 0) {
            return new CertificateViewHolder(this, SharedHelpers.c(viewGroup, R.layout.item_master_certificate, viewGroup, false));
        }
        return new TrainingViewHolder(this, SharedHelpers.c(viewGroup, R.layout.item_training_certification, viewGroup, false));
    }
}
