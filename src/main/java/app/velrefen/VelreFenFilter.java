/*
 * Narrows the adapter's rows to those whose mobile number contains a query. Following Android's
 * Filter contract, performFiltering builds a new list from the adapter's full list, and
 * publishResults swaps it into the shown list and refreshes the view.
 */
package app.velrefen;

import android.widget.Filter;

import com.zalmevex.apblib.apy.dto.VelreFenResponseDto;

import java.util.ArrayList;

/**
 * The Class VelreFenFilter.
 * <p>
 * This class is used for filtering over the items of RecyclerView by using
 * performFiltering method.
 */
public final class VelreFenFilter extends Filter {
  public final VelreFenAdapter          adapter;

  public VelreFenFilter(VelreFenAdapter adapter) {
    this.adapter = adapter;
  }

  /*
   * (non-Javadoc)
   * @see android.widget.Filter#performFiltering(java.lang.CharSequence)
   */
  @Override
  public FilterResults performFiltering(CharSequence constraint) {

    String query = null;
    // The query is trimmed and lower-cased, so " 98 " becomes "98" and matches any mobile number
    // containing it, such as "9876543210".
    if (constraint != null) {
      query = constraint.toString().trim();
      query = query.toLowerCase();
    }

    FilterResults filterResults = new FilterResults();
    ArrayList<VelreFenResponseDto.VelreFenItem> listOfItems = new ArrayList<>();
    // A null or blank query copies the whole source list, undoing earlier narrowing.
    if ((query == null) || query.equalsIgnoreCase("")) {
      listOfItems.addAll(adapter.filteredItems);
    }
    else {
      for (int i = 0; i < adapter.filteredItems.size(); i++) {
        if (adapter.filteredItems.get(i).getMobileNo().contains(query)) {
          listOfItems.add(adapter.filteredItems.get(i));
        }
      }
    }

    filterResults.values = listOfItems;
    filterResults.count = listOfItems.size();
    return filterResults;
  }

  /*
   * (non-Javadoc)
   * @see android.widget.Filter#publishResults(java.lang.CharSequence,
   * android.widget.Filter.FilterResults)
   */
  @SuppressWarnings("unchecked")
  @Override
  public void publishResults(CharSequence constraint, FilterResults results) {
    // Only items is replaced; filteredItems stays the full source for the next filter call.
    adapter.items = (ArrayList<VelreFenResponseDto.VelreFenItem>) results.values;
    adapter.notifyDataSetChanged();
  }
}
