package com.zalmevex.apblib.formbuilder.adapter;

import android.widget.Filter;

import com.zalmevex.apblib.formbuilder.view.OptionInfo;
import com.zalmevex.apblib.formbuilder.view.RefValueDto;

/**
 * manages the search request type of data
 */
public final class OptionFilter extends Filter {
    /**
     * The filter writes straight into the adapter's lists instead of building its own copy.
     */
    public final OptionListAdapter adapter;

    public OptionFilter(OptionListAdapter optionListAdapter) {
        adapter = optionListAdapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence charSequence) {
        // Results are refilled in place, so the values below are the adapter's own visibleOptions
        // list.
        adapter.visibleOptions.clear();
        // A null query acts as empty. Since every string contains "", an empty query keeps every
        // option. Matching ignores case.
        final String filterText = (charSequence != null ? charSequence : "").toString().toLowerCase();

        // With null options the visible list stays empty.
        if (adapter.options != null)
            for (int i = 0; i < adapter.options.size(); i++) {
                OptionInfo.ModuleType.toClassType(adapter.options.get(i).getModuleType());
                if (((RefValueDto) adapter.options.get(i).getHeader()).getRefValue().toLowerCase().contains(filterText)) {
                    adapter.visibleOptions.add(adapter.options.get(i));
                }
            }

        FilterResults filterResults = new FilterResults();
        filterResults.values = adapter.visibleOptions;
        filterResults.count = adapter.visibleOptions.size();

        return filterResults;
    }

    @Override
    public void publishResults(CharSequence charSequence, FilterResults filterResults) {
        // An empty result invalidates the data instead of just refreshing it.
        if (filterResults.count > 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }
}
