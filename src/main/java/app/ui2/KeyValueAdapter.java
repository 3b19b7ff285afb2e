/*
 * A RecyclerView adapter that shows SummaryItem title and value pairs in item_summary_view rows.
 * Creating a row builds a KeyValueViewHolder around the row view, and binding writes the item's
 * title and value into its two text views.
 */
package app.ui2;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.merchant.R;

import app.collections.unsigned.SharedHelpers;

import model.SummaryItem;

import java.util.List;

public class KeyValueAdapter extends RecyclerView.Adapter<KeyValueViewHolder> {

    /**
     * The list is held by reference, so callers must notify the adapter after changing it.
     */
    public final List<SummaryItem> items;

    public KeyValueAdapter(List<SummaryItem> list) {
        this.items = list;
    }

    public int getItemCount() {
        return this.items.size();
    }

    public void onBindViewHolder(KeyValueViewHolder keyValueViewHolder, int i) {
        SummaryItem summaryItem = this.items.get(i);

        // TextUtils.isEmpty treats both null and "" as empty. In those cases the label shows "-"
        // instead.
        if (!TextUtils.isEmpty(summaryItem.getTitle())){
            keyValueViewHolder.label.setText(summaryItem.getTitle());
        }else {
            keyValueViewHolder.label.setText("-");
        }

        // The value gets the same fallback, so an item with title "Fee" and a null value shows
        // "Fee" and "-".
        if (!TextUtils.isEmpty(summaryItem.getValue())){
            keyValueViewHolder.value.setText(summaryItem.getValue());
        }else {
            keyValueViewHolder.value.setText("-");
        }

    }

    @NonNull
    public KeyValueViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row view returned by SharedHelpers.c for item_summary_view is wrapped in the holder,
        // which finds its text views once.
        View inflate = SharedHelpers.c(viewGroup, R.layout.item_summary_view, viewGroup, false);
        return new KeyValueViewHolder(inflate);
    }
}
