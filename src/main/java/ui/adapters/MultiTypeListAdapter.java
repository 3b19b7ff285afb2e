/*
 * Shows one list in one of four row layouts, chosen once by the viewType passed to the
 * constructor. Type 0 inflates a three-field request row, 1 a three-field transaction row with a
 * computed total, 2 a two-field amount-and-charge row, and any other value a six-field case row.
 * Count, item and id come straight from the list whatever the type. getView inflates the layout
 * for the type, caches its TextViews in a holder stored as the view's tag, and then binds the item
 * at the given position.
 */
package ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.beneficiary.ThreeTextViewHolder;
import app.beneficiary.TwoTextViewHolder;
import app.views.CaseLogViewHolder;

import com.zalmevex.apblib.sendmoney.dto.SplitTxnResponseDTO;
import com.zalmevex.apblib.util.AppUtil;
import com.pridelor.merchant.R;

import java.util.ArrayList;
import java.util.List;

/**
 * For displaying a variety of different items e.g Send Money Txns, Services
 */
public final class MultiTypeListAdapter extends BaseAdapter {

    /**
     * Fixed for the adapter's lifetime, so every row uses one layout and each recycled view
     * carries the holder type its branch expects.
     */
    public final int viewType;

    /**
     * A raw List; types 1 and 2 cast each element to SplitTxnResponseDTO.Txns, so any other
     * element type throws ClassCastException there.
     */
    public final List items;

    public final Context context;

    /**
     * Stores the caller's list itself rather than a copy; after changing that list, call
     * notifyDataSetChanged so the rows reflect it.
     */
    public MultiTypeListAdapter(Context context, int viewType, ArrayList items) {
        this.viewType = viewType;
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {

        // Every branch returns the full list size, so the type never changes the count.
        switch (viewType) {
            case 0:
                return items.size();
            case 1:
                return items.size();
            case 2:
                return items.size();
            default:
                return items.size();
        }
    }

    @Override
    public Object getItem(int i) {

        // Returns the element itself whatever the type; no cast happens until getView.
        switch (viewType) {
            case 0:
                return items.get(i);
            case 1:
                return items.get(i);
            case 2:
                return items.get(i);
            default:
                return items.get(i);
        }
    }

    @Override
    public long getItemId(int i) {

        // Ids equal positions, so they do not stay stable when the list changes.
        switch (viewType) {
            case 0:
                return (long) i;
            case 1:
                return (long) i;
            case 2:
                return (long) i;

            default:
                return (long) i;
        }
    }

    @Override
    public android.view.View getView(int position, View convertView, android.view.ViewGroup parent) {

        switch (viewType) {
            case 0: {
                ServiceRequestViewHolder holder;
                // Views are inflated and looked up only for a new row; a recycled row brings its
                // holder back through getTag.
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_sr_list_without_date, parent, false);

                    // The holder keeps the three row TextViews so later binds skip findViewById.
                    holder = new ServiceRequestViewHolder();

                    holder.StatusTextView = (TextView) convertView
                            .findViewById(R.id.tv_item_sr_status);
                    holder.timeTextView = (TextView) convertView
                            .findViewById(R.id.tv_item_sr_time);
                    holder.SrIDTextView = (TextView) convertView
                            .findViewById(R.id.tv_item_sr_number);

                    // The else branch reads this tag on recycling; without it getTag would return
                    // null.
                    convertView.setTag(holder);
                } else {
                    holder = (ServiceRequestViewHolder) convertView.getTag();
                }
                // Items of this view type cannot be bound: a non-null item fails its cast, a null one fails on access.
                Object request = items.get(position);
                if (request != null) {
                    throw new ClassCastException();
                }
                throw new NullPointerException();
            }

            case 1: {
                ThreeTextViewHolder holder;
                if (convertView == null) {
                    // Three fields: reference number, total of amount and charge, and status text.
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_send_money_resdel, parent, false);

                    holder = new ThreeTextViewHolder();

                    holder.first = (TextView) convertView
                            .findViewById(R.id.tv_item_send_money_tnxid);
                    holder.second = (TextView) convertView
                            .findViewById(R.id.tv_item_send_money_amount);
                    holder.third = (TextView) convertView
                            .findViewById(R.id.tv_item_send_money_status);

                    convertView.setTag(holder);
                } else {
                    holder = (ThreeTextViewHolder) convertView.getTag();


                }
                // The typeface is set on every bind, not only at inflation, so it also reaches
                // recycled rows.
                holder.first.setTypeface(AppUtil.getTypeface(context));
                holder.second.setTypeface(AppUtil.getTypeface(context));
                holder.third.setTypeface(AppUtil.getTypeface(context));
                holder.first.setText(((SplitTxnResponseDTO.Txns) items.get(position)).refNum);

                try {
                    String amount = ((SplitTxnResponseDTO.Txns) items.get(position)).getAmount();
                    String charge = ((SplitTxnResponseDTO.Txns) items.get(position)).getCharge();

                    // Adds amount and charge as floats, for example 100 and 10 give 110.0, so even
                    // a whole-number total is shown with a decimal part.
                    Float amountValue = Float.parseFloat(amount);
                    Float chargeValue = Float.parseFloat(charge);
                    String total = "" + (amountValue + chargeValue);
                    holder.second.setText(context.getString(R.string.rupee_edit, total));
                } catch (NumberFormatException e) {
                    holder.second.setText("Error");
                }

                // Status 0 is shown as success in the normal colour, and 2 and 3 get their own
                // messages; any other value, such as 1, falls through to Failure* in the error
                // colour.
                if (((SplitTxnResponseDTO.Txns) items.get(position)).transactStatus == 0) {
                    holder.third.setTextColor(context.getResources().getColor(R.color.normal_dialog_textcolor));
                    holder.third.setText("Successful");

                } else if (((SplitTxnResponseDTO.Txns) items.get(position)).transactStatus == 2) {
                    holder.third.setTextColor(context.getResources().getColor(R.color.error_dialog_textcolor));
                    holder.third.setText("Time Out!");

                } else if (((SplitTxnResponseDTO.Txns) items.get(position)).transactStatus == 3) {
                    holder.third.setTextColor(context.getResources().getColor(R.color.error_dialog_textcolor));
                    holder.third.setText("Not Initiated");

                } else {
                    holder.third.setTextColor(context.getResources().getColor(R.color.error_dialog_textcolor));
                    holder.third.setText("Failure*");

                }
                return convertView;
            }

            case 2: {
                TwoTextViewHolder holder;
                if (convertView == null) {

                    // Two fields: the amount and the charge.
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_send_money_txns, parent, false);

                    holder = new TwoTextViewHolder();

                    holder.first = (TextView) convertView
                            .findViewById(R.id.tv_item_send_money_txn);
                    holder.second = (TextView) convertView
                            .findViewById(R.id.tv_item_send_money_txn_value);


                    convertView.setTag(holder);
                } else {
                    // Assumes the recycled view was inflated by this same branch, which holds
                    // because viewType never changes.
                    holder = (TwoTextViewHolder) convertView.getTag();


                }

                holder.first.setTypeface(AppUtil.getTypeface(context));
                holder.second.setTypeface(AppUtil.getTypeface(context));

                // Amount and charge go to the string resources as received, with no parsing or
                // summing, unlike type 1.
                holder.first.setText(context.getString(R.string.rupee_edit, ((SplitTxnResponseDTO.Txns) items.get(position)).getAmount()));
                holder.second.setText(context.getString(R.string.summary_charge, ((SplitTxnResponseDTO.Txns) items.get(position)).getCharge()));

                return convertView;
            }

            default: {

                CaseLogViewHolder holder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_case_log, parent, false);

                    holder = new CaseLogViewHolder();

                    holder.textView3 = (TextView) convertView
                            .findViewById(R.id.tv_item_case_status);

                    holder.textView2 = (TextView) convertView
                            .findViewById(R.id.tv_item_case_time);

                    holder.textView1 = (TextView) convertView
                            .findViewById(R.id.tv_item_case_number);
                    holder.textView5 = (TextView) convertView
                            .findViewById(R.id.tv_item_case_title);
                    holder.textView4 = (TextView) convertView
                            .findViewById(R.id.tv_item_case_tx_id);
                    holder.textView6 = (TextView) convertView
                            .findViewById(R.id.tv_item_case_date);
                    convertView.setTag(holder);
                } else {
                    holder = (CaseLogViewHolder) convertView.getTag();


                }
                // One typeface is fetched once and applied to all six fields.
                Typeface tfR = AppUtil.getTypeface(context);
                holder.textView2.setTypeface(tfR);
                holder.textView4.setTypeface(tfR);
                holder.textView5.setTypeface(tfR);
                holder.textView6.setTypeface(tfR);
                holder.textView1.setTypeface(tfR);
                holder.textView3.setTypeface(tfR);

                // Items of this view type cannot be bound: a non-null item fails its cast, a null one fails on access.
                Object request = items.get(position);
                if (request != null) {
                    throw new ClassCastException();
                }
                throw new NullPointerException();
            }

        }
    }
}
