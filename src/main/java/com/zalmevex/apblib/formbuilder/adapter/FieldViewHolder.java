/*
 * Caches the child views of one form-field row for a RecyclerView adapter. The constructor looks
 * up each view once by resource id, so binding code reads them from public final fields instead of
 * searching the view tree on every bind.
 */
package com.zalmevex.apblib.formbuilder.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.merchant.R;
import com.google.android.material.textfield.TextInputLayout;

public  final class FieldViewHolder extends RecyclerView.ViewHolder {
    public final EditText enterData;
    public final TextView editButton, deleteButton, fetchButton, cancelButton;
    public final TextInputLayout searchInputLayout;
    public final ImageView toggleArrow;
    public final LinearLayout
            visibleSection,
            hiddenSection, hiddenColumn2;
    public final RelativeLayout viewDetails, editDeleteLayout;
    public final TextView visibleHeader1, visibleData1, visibleHeader2,
            hiddenHeader1, hiddenTextField1, hiddenHeader2, hiddenTextField2;
    /**
     * Typed as an EditText while the other data fields are TextViews, so callers can read or
     * change this second visible value as input.
     */
    public final EditText visibleData2;
    public final View divider;

    /**
     * findViewById returns null when the inflated layout has no view with that id. A field stays
     * null for a layout that omits its view, so binding code must check before use.
     */
    public FieldViewHolder(View view) {
        // super(view) stores the row as itemView, which RecyclerView reuses across positions, so
        // these references serve whatever item is bound next.
        super(view);
        enterData = view.findViewById(R.id.enterData);
        editButton = view.findViewById(R.id.tvEdit);
        deleteButton = view.findViewById(R.id.tvDelete);
        fetchButton = view.findViewById(R.id.tvFetch);
        cancelButton = view.findViewById(R.id.tvCancel);
        searchInputLayout = view.findViewById(R.id.inputLayoutSearchField);
        visibleSection = view.findViewById(R.id.visibleSection);
        visibleHeader1 = view.findViewById(R.id.visibleHeader1);
        visibleData1 = view.findViewById(R.id.visibleData1);
        visibleHeader2 = view.findViewById(R.id.visibleHeader2);
        visibleData2 = view.findViewById(R.id.visibleData2);
        hiddenHeader1 = view.findViewById(R.id.hiddenHeader1);
        hiddenTextField1 = view.findViewById(R.id.hiddenTextField1);
        hiddenHeader2 = view.findViewById(R.id.hiddenHeader2);
        hiddenTextField2 = view.findViewById(R.id.hiddenTextField2);
        hiddenColumn2 = view.findViewById(R.id.hiddenColumn2);
        toggleArrow = view.findViewById(R.id.toggle_arrow);
        hiddenSection = view.findViewById(R.id.hiddenSection);
        viewDetails = view.findViewById(R.id.viewDetails);
        editDeleteLayout = view.findViewById(R.id.rlEditDelete);
        divider = view.findViewById(R.id.vwDivider2);
    }
}
