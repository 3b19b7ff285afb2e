/*
 * An ArrayAdapter of strings whose collapsed view is built from item_field_dropdown, with the
 * string shown in tvValue. Dropdown rows are not overridden here, so ArrayAdapter builds them from
 * the resource passed to super.
 */
package app.ui2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pridelor.merchant.R;

import java.util.List;

public class DropdownAdapter extends ArrayAdapter<String> {
    public final LayoutInflater inflater;
    public final List<String> items;

    public DropdownAdapter(Context context, List<String> list) {
        // The same list goes to the superclass and to items, so both see any change to it.
        super(context, 17367048, list);
        this.items = list;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int i, View convertView, @NonNull ViewGroup viewGroup) {
        // A fresh row is inflated on every call and convertView is ignored. That is why the
        // ViewHolder lint warning is suppressed.
        @SuppressLint("ViewHolder") View inflate = inflater.inflate(R.layout.item_field_dropdown, viewGroup, false);
        ((TextView) inflate.findViewById(R.id.tvValue)).setText(items.get(i));
        return inflate;
    }
}
