/*
 * Wraps a titled Spinner whose entries come from setDropdown, and adds a "--Select--" placeholder
 * when there is more than one choice. The title and empty message come from XML attributes read in
 * the constructor. The spinner and title views are looked up in onFinishInflate, so setDropdown
 * and setSelection work only after inflation has finished.
 */
package com.zalmevex.apblib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.ui2.DropdownAdapter;
import com.zalmevex.apblib.AttributeIds;
import com.pridelor.merchant.R;
import customer.SelectionListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DropdownView extends RelativeLayout {
    public final String defaultOption = "--Select--";
    public final Context context;
    public Spinner spinner;
    public String title;
    public String emptyMessage;
    public ArrayList items;
    public TextView titleView;

    public DropdownView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Index 1 of dialogAttrs is the title and index 0 is the empty message. Both stay null if
        // the attributes are absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AttributeIds.dialogAttrs);
        if (typedArray != null) {
            title = typedArray.getString(1);
            emptyMessage = typedArray.getString(0);
        }

        if (typedArray != null) {
            typedArray.recycle();
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_field_dropdown, this);

    }

    /**
     * Builds a new adapter from the current items on each call, so any change to the list appears
     * only after this call.
     */
    public final void refreshAdapter() {
        ArrayAdapter adapter = new DropdownAdapter(context, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    public String getEmptyMessage() {
        return emptyMessage;
    }

    public String getSelectedValue() {
        // If nothing has been picked, this returns the placeholder text.
        return spinner.getSelectedItem().toString();
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        titleView = findViewById(R.id.tvTitle);
        spinner = findViewById(R.id.spinField);

        if (title != null) {
            titleView.setText(title);
        }
        spinner.setOnItemSelectedListener(new SelectionListener(this, 7));
    }

    /**
     * A single option gets no placeholder, so it is shown already selected. For example, ["A","B"]
     * becomes ["--Select--","A","B"].
     */
    public void setDropdown(List<String> items) {
        this.items = new ArrayList<>();
        if (items.size() > 1) {
            this.items.add(defaultOption);
        }
        this.items.addAll(items);
        refreshAdapter();
    }

    public void setDropdown(String option) {
        setDropdown(Arrays.asList(option));
    }

    public void setSelection(int position) {
        // The placeholder is removed first, so position refers to the list without it. For
        // example, [--Select--,A,B] with position 1 selects B.
        if (spinner.getItemAtPosition(0).equals(defaultOption)) {
            items.remove(0);
        }
        refreshAdapter();
        spinner.setSelection(position);
    }
}
