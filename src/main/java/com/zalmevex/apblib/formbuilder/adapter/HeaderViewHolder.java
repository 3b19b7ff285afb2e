/*
 * Holds the two text views of a header row, which RadioAdapter fills with the left and right parts
 * of the group's header string.
 */
package com.zalmevex.apblib.formbuilder.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.merchant.R;

public final class HeaderViewHolder extends RecyclerView.ViewHolder {
    public final TextView leftText;
    public final TextView rightText;

    public HeaderViewHolder(@NonNull View itemView) {
        super(itemView);
        leftText = itemView.findViewById(R.id.item_form_header_left);
        rightText = itemView.findViewById(R.id.item_form_header_right);
    }
}
