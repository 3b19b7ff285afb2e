/*
 * Holds the views of one checkbox group row, looked up by id once when the row is created, so that
 * CheckBoxGroupAdapter and its listeners can reach them on every bind.
 */
package com.zalmevex.apblib.formbuilder.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.merchant.R;

public final class CheckBoxGroupViewHolder extends RecyclerView.ViewHolder {
    public final CheckBox checkBox;
    public final TextView dataLabel;
    public final TextView hiddenHeader1;
    public final TextView hiddenHeader2;
    /**
     * Collapsible detail section, switched between VISIBLE and GONE by ArrowClickListener, which
     * also swaps toggleArrow's icon.
     */
    public final LinearLayout hiddenSection;
    /**
     * This is the second hidden column. The adapter hides it on every bind and shows it only for a
     * field with order id 4.
     */
    public final LinearLayout hiddenColumn2;
    public final TextView hiddenTextField1;
    public final TextView hiddenTextField2;
    /**
     * Value field of the order-id-2 field, found under textField2. In this code its editable state
     * is changed only through CheckBoxGroupAdapter.setFieldEnabled.
     */
    public final EditText textField;
    public final ImageView toggleArrow;
    /**
     * Shown only for groups with three or more visible fields. Clicks on this layout, not on the
     * arrow itself, expand or collapse the section.
     */
    public final LinearLayout viewDetails;

    public CheckBoxGroupViewHolder(View view) {
        super(view);
        this.checkBox = (CheckBox) view.findViewById(R.id.checkBox);
        this.dataLabel = (TextView) view.findViewById(R.id.dataLabel1);
        this.textField = (EditText) view.findViewById(R.id.textField2);
        this.hiddenHeader1 = (TextView) view.findViewById(R.id.hiddenHeader1);
        this.hiddenTextField1 = (TextView) view.findViewById(R.id.hiddenTextField1);
        this.hiddenHeader2 = (TextView) view.findViewById(R.id.hiddenHeader2);
        this.hiddenTextField2 = (TextView) view.findViewById(R.id.hiddenTextField2);
        this.toggleArrow = (ImageView) view.findViewById(R.id.toggle_arrow);
        this.hiddenSection = (LinearLayout) view.findViewById(R.id.hiddenSection);
        this.viewDetails = (LinearLayout) view.findViewById(R.id.viewDetails);
        this.hiddenColumn2 = (LinearLayout) view.findViewById(R.id.hiddenColumn2);
    }
}
