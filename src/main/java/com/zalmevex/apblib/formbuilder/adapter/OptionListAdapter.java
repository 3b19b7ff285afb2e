/*
 * Feeds an expandable list from OptionInfo entries. options holds the full list, while
 * visibleOptions, which every group and child lookup reads, starts empty and is filled only when
 * OptionFilter publishes results. Group rows show the reference value for BILLERREFRENCEVALUE
 * entries and a blank title otherwise, with the substitute icon shown only when showSubstitute is
 * set. Child rows reuse a cached holder and get blank text.
 */
package com.zalmevex.apblib.formbuilder.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmevex.apblib.formbuilder.view.OptionInfo;
import com.zalmevex.apblib.formbuilder.view.RefValueDto;
import com.pridelor.merchant.R;

import java.util.ArrayList;
import java.util.List;

/**
 * implementation of base expandable list adapter using OptionInfo as list data.
 */
public final class OptionListAdapter extends BaseExpandableListAdapter implements Filterable {

    /**
     * This is the full list the filter searches; when it is null, the filter finds no options.
     */
    public final List<OptionInfo> options;
    public final OptionFilter filter = new OptionFilter(this);
    /**
     * Only OptionFilter.publishResults fills this list, so getGroupCount returns 0 until a filter
     * has run.
     */
    public final ArrayList<OptionInfo> visibleOptions = new ArrayList<>();
    public final boolean showSubstitute;

    public OptionListAdapter(ArrayList<OptionInfo> options, boolean showSubstitute) {
        this.options = options;
        this.showSubstitute = showSubstitute;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Positions index visibleOptions rather than options, so they shift after each filter.
        return visibleOptions.get(groupPosition).getChildList().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // IDs are just positions, which matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        OptionChildHolder holder;
        if (convertView == null) {
            holder = new OptionChildHolder();
            // Inflating with a null parent means the layout root's LayoutParams are not applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.option_list_item_view, null);
            holder.textView = convertView.findViewById(R.id.option_item_text);
            convertView.setTag(holder);
        } else {
            holder = (OptionChildHolder) convertView.getTag();
        }

        OptionInfo.ModuleType.toClassType(visibleOptions.get(groupPosition).getModuleType());
        holder.textView.setText("");
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return visibleOptions.get(groupPosition).getChildList().size();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return visibleOptions.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return visibleOptions.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        OptionHeaderHolder holder;
        if (convertView == null) {
            holder = new OptionHeaderHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.option_list_header_view, null);
            holder.titleView = convertView.findViewById(R.id.option_header_text);
            holder.iconView = convertView.findViewById(R.id.img_substitute);
            convertView.setTag(holder);
        } else {
            holder = (OptionHeaderHolder) convertView.getTag();
        }

        OptionInfo.ModuleType moduleType = OptionInfo.ModuleType.toClassType(visibleOptions.get(groupPosition).getModuleType());
        String headerTitle;
        switch (moduleType) {
            // Only refvalue headers show their reference value, and that requires the
            // header to be a RefValueDto. Other types get a blank title.
            case BILLERREFRENCEVALUE:
                headerTitle = ((RefValueDto) visibleOptions.get(groupPosition).getHeader()).getRefValue();
                break;
            default:
                headerTitle = "";
                break;
        }
        holder.titleView.setText(headerTitle);
        // The icon is hidden first so that a recycled view never keeps an earlier visibility; it
        // is then shown only when showSubstitute is true.
        holder.iconView.setVisibility(View.GONE);

        if (showSubstitute) {
            holder.iconView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
