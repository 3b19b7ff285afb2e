/*
 * Filters the adapter's full list by a search text matched against each entry's mobile number,
 * then hands the result back to the adapter.
 */
package app.insurance2;

import android.widget.Filter;

import com.zalmevex.apblib.dalnovan.dto.InsuranceHistoryListDto;

import java.util.ArrayList;

import text.StringUtils;

public final class InsuranceHistoryFilter extends Filter {
   public final InsuranceHistoryAdapter adapter;

   public InsuranceHistoryFilter(InsuranceHistoryAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   public final FilterResults performFiltering(CharSequence constraint) {
      String searData = null;
      // The query is trimmed and lowercased, and a null or blank query keeps every entry. For
      // example, " 98 " becomes "98" and keeps an entry whose mobile number is 9876543210. Entries
      // with no mobile number never match a non-blank query.
      if (constraint != null) {
         searData = constraint.toString().trim().toLowerCase();
      }

      FilterResults filterResults = new FilterResults();
      ArrayList filteredItemList = new ArrayList();
      if (searData == null || searData.equalsIgnoreCase("")) {
         // allItems must be non-null, since addAll and size are called on it.
         filteredItemList.addAll(this.adapter.allItems);
      } else {
         for (int index = 0; index < this.adapter.allItems.size(); ++index) {
            if (!StringUtils.isNullOrEmpty(((InsuranceHistoryListDto.InsuranceHistoryItem) this.adapter.allItems.get(index)).getMobileNo()) && ((InsuranceHistoryListDto.InsuranceHistoryItem) this.adapter.allItems.get(index)).getMobileNo().contains(searData)) {
               filteredItemList.add(this.adapter.allItems.get(index));
            }
         }
      }

      filterResults.values = filteredItemList;
      filterResults.count = filteredItemList.size();
      return filterResults;
   }

   @Override
   public final void publishResults(CharSequence constraint, FilterResults results) {
      // Replaces the shown list with the fresh result and redraws every row.
      this.adapter.filteredItems = (ArrayList) results.values;
      this.adapter.notifyDataSetChanged();
   }
}
