/*
 * Holds the radio button and label EditText of one radio row. RadioAdapter sets the button text,
 * shows the second label in the EditText and makes it read-only.
 */
package com.zalmevex.apblib.formbuilder.adapter;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.merchant.R;

public final class RadioViewHolder extends RecyclerView.ViewHolder {
    public final AppCompatRadioButton radioButton;
    public final EditText inputEdit;

    public RadioViewHolder(@NonNull View itemView){
        super(itemView);
        radioButton = itemView.findViewById(R.id.item_form_input_radio);
        inputEdit = itemView.findViewById(R.id.item_form_input_edit);
    }
}
