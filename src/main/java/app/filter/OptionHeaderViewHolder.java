/*
 * Holds one bank-list row: its header TextView and owning adapter, and attaches a kind-0
 * ClickHandler so a tap resolves against the adapter's filtered items.
 */
package app.filter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.merchant.R;

public final class OptionHeaderViewHolder extends RecyclerView.ViewHolder {
   public final BankListAdapter adapter;
   public final TextView headerText;

   public OptionHeaderViewHolder(BankListAdapter adapter, View view) {
      super(view);
      this.adapter = adapter;
      this.headerText = (TextView)view.findViewById(R.id.option_header_text);
      view.setOnClickListener(new ClickHandler(0, this, adapter));
   }
}
