/*
 * Shows a list of bank names in a RecyclerView, keeping the full list in items and a working copy
 * in filteredItems that filtering can narrow. The row count and each row's text come from
 * filteredItems, so a row position always indexes the filtered copy rather than the full list.
 * Each row is an OptionHeaderViewHolder whose click handler reads the tapped bank back out of
 * filteredItems and passes it to the listener activity.
 */
package app.filter;

import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.zalmevex.apblib.dbt.dto.GetBankListDBTResponseDTO;
import com.pridelor.merchant.R;

import java.util.ArrayList;
import java.util.List;

public final class BankListAdapter extends RecyclerView.Adapter implements Filterable {
   public final String headerTitle;
   public final OnBankSelectListener listener;
   public final List items;
   public final ArrayList filteredItems;
   public final String selectedName;

   public BankListAdapter(ArrayList items, OnBankSelectListener listener, String selectedName, String headerTitle) {
      // The filtered copy starts with every item, so the whole list shows until a filter runs.
      this.filteredItems = new ArrayList();
      this.listener = listener;
      this.items = items;
      this.selectedName = selectedName;
      this.headerTitle = headerTitle;
      this.filteredItems.addAll(items);

      for(int i = 0; i < this.items.size(); ++i) {
         ((GetBankListDBTResponseDTO.BankItem)this.items.get(i)).getBankName().equalsIgnoreCase(this.selectedName);
      }

   }

   @Override
   public final Filter getFilter() {
      // A new filter object is built on each call, bound to this adapter so it can work on
      // filteredItems.
      return new MultiListFilter(this, 0);
   }

   @Override
   public final int getItemCount() {
      // The count comes from the filtered copy, so positions handed to binding and to click
      // handling index filteredItems.
      return this.filteredItems.size();
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      ((OptionHeaderViewHolder)holder).headerText.setText(((GetBankListDBTResponseDTO.BankItem)this.filteredItems.get(position)).getBankName());
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new OptionHeaderViewHolder(this, app.collections.unsigned.SharedHelpers.c(parent, R.layout.option_list_header_view, parent, false));
   }
}
