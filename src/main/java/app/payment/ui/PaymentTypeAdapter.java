/*
 * Adapter for a RecyclerView of payment options: each item's viewType picks its layout and view
 * holder, and item events from the holders come back to this adapter and are passed on to the
 * ItemActionListener given at construction. The list handed to the constructor is also given to
 * the base adapter, which supplies the inflater and the item count.
 */
package app.payment.ui;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmevex.apblib.payments.genrerics.ItemActionListener;
import com.zalmevex.apblib.payments.genrerics.ItemComparator;
import com.zalmevex.apblib.payments.genrerics.ItemListAdapter;
import com.zalmevex.apblib.payments.genrerics.ItemViewHolder;
import com.pridelor.merchant.R;

import java.util.List;

import payment.PaymentItem;

import app.payment.ui2.FingerprintViewHolder;
import app.payment.ui2.PaymentConfirmViewHolder;

public final class PaymentTypeAdapter extends ItemListAdapter implements ItemActionListener {
    public final List items;
    public final ItemActionListener clickListener;
    public final GenericListCallback itemListener;

    public PaymentTypeAdapter(FragmentActivity fragmentActivity, List list, ItemActionListener itemActionListener, GenericListCallback closeAndCreateAccountViewModel) {
        super(fragmentActivity, list);
        LayoutInflater layoutInflater = (LayoutInflater) fragmentActivity.getSystemService("layout_inflater");
        this.items = list;
        this.clickListener = itemActionListener;
        this.itemListener = closeAndCreateAccountViewModel;
    }

    @Override
    public final void onItemSelected(PaymentItem item) {
        // Holders call this adapter, which relays each event to the listener without filtering.
        this.clickListener.onItemSelected(item);
    }

    @Override
    public final void onItemClicked(View view, PaymentItem paymentItem) {
        this.clickListener.onItemClicked(view, paymentItem);
    }

    @Override
    public final int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public final int getItemViewType(int i) {
        // The view type is read straight from the item, so every item's viewType must be one that
        // onCreateViewHolder accepts.
        List<PaymentItem> list = this.items;
        Log.e("ViewType", " "+list.get(i).viewType);
        return list.get(i).viewType;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        // Each list element must be an ItemComparator, or this cast throws ClassCastException.
        holder.bind((ItemComparator) items.get(i));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ItemViewHolder fingerprintViewHolder;
        // Only types 0 and 2 have holders; for example, an item with viewType 1 reaches the
        // exception below. The customer-layout holder also receives itemListener, while the
        // retailer holder does not.
        if (i == 0) {
            fingerprintViewHolder = new FingerprintViewHolder(this.inflater.inflate(R.layout.item_pay_by_customer, viewGroup, false), this, this.itemListener);
        } else if (i == 2) {
            fingerprintViewHolder = new PaymentConfirmViewHolder(this.inflater.inflate(R.layout.item_pay_retailer, viewGroup, false), this);
        } else {
            throw new IllegalArgumentException("Unexpected view type " + i);
        }
        return fingerprintViewHolder;
    }
}
