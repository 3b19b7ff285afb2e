/*
 * Backs a list of bank entries shown by name, with filtering handed to a MultiListFilter built
 * around this adapter. items is what rows display, and originalItems keeps the list given at
 * construction. Both start as the same object, so a change made through one reference shows
 * through the other until items is replaced.
 */
package app.beneficiary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.zalmevex.apblib.util.AppUtil;
import com.pridelor.merchant.R;

import app.apb.error.BankListItem;
import app.filter.MultiListFilter;

import java.util.ArrayList;
import java.util.List;

public final class IfscAdapter extends BaseAdapter implements Filterable {

    public final Context context;

    public final List originalItems;
    public List items;


    public MultiListFilter filter;

    public IfscAdapter(Context context, ArrayList<BankListItem> list) {
        this.filter = new MultiListFilter(this);
        this.context = context;
        this.items = list;
        this.originalItems = list;
    }

    @Override
    public int getCount() {

        // A null list counts as empty, so the adapter shows no rows rather than failing.
        return ((items == null) ? 0 : items.size());
    }

    @Override
    public Object getItem(int position) {
        // Returns null for an empty list, while a position outside a non-empty list still throws
        // from get.
        return ((items == null) || (items.size() == 0)) ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        IfscViewHolder holder;

        // Recycled row views reuse the holder stored in their tag, so the text view lookup happens
        // once per row view.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_ifsc_generic_list, parent, false);

            holder = new IfscViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = ((IfscViewHolder) convertView.getTag());
        }

        holder.nameText.setTypeface(AppUtil.getTondoRegularFont(context));
        holder.nameText.setText(((BankListItem) items.get(position)).name);
        // The holder keeps the item last bound to it, so code reading the row's tag can reach the
        // entry behind it.
        holder.selectedItem = ((BankListItem) items.get(position));
        return convertView;
    }

    @Override
    public Filter getFilter() {
        // Rebuilt only if the public field has been set to null.
        if (filter == null) {
            filter = new MultiListFilter(this);
        }

        return filter;
    }

}
