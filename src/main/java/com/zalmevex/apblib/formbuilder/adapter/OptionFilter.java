package com.zalmevex.apblib.formbuilder.adapter;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.zalmevex.apblib.formbuilder.view.OptionInfo;
import com.zalmevex.apblib.formbuilder.view.RefValueDto;

/**
 * manages the search request type of data
 */
public final class OptionFilter extends Filter {
    /**
     * The filter builds its own result list and copies it into the adapter's lists when publishing.
     */
    public final OptionListAdapter adapter;

    public OptionFilter(OptionListAdapter optionListAdapter) {
        adapter = optionListAdapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence charSequence) {
        // Results are collected in a separate list; the adapter's visibleOptions list is refilled
        // from it when the results are published.
        final List<Object> filtered = new ArrayList<>();
        // A null query acts as empty. Since every string contains "", an empty query keeps every
        // option whose header is a RefValueDto. Matching ignores case.
        final String filterText = (charSequence != null ? charSequence : "").toString().toLowerCase();

        // With null options the visible list stays empty.
        if (adapter.options != null)
            for (int i = 0; i < adapter.options.size(); i++) {
                OptionInfo.ModuleType.toClassType(adapter.options.get(i).getModuleType());
                final Object header = adapter.options.get(i).getHeader();
                if (header instanceof RefValueDto
                        && ((RefValueDto) header).getRefValue().toLowerCase().contains(filterText)) {
                    filtered.add(adapter.options.get(i));
                }
            }

        FilterResults filterResults = new FilterResults();
        filterResults.values = filtered;
        filterResults.count = filtered.size();

        return filterResults;
    }

    @Override
    public void publishResults(CharSequence charSequence, FilterResults filterResults) {
        adapter.visibleOptions.clear();
        // A filtering that threw publishes results without values, and the list is left empty.
        if (filterResults.values != null) {
            adapter.visibleOptions.addAll((Collection) filterResults.values);
        }
        // An empty result invalidates the data instead of just refreshing it.
        if (filterResults.count > 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }
}
