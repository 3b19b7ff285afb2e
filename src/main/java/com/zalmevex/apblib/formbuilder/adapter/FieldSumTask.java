/*
 * Totals the numeric values of fetched result rows whose orderId is 2, across all fields of the
 * group, and reports the total as text through the adapter callback. As a side effect,
 * owner.selectedData ends on the last such row visited.
 */
package com.zalmevex.apblib.formbuilder.adapter;

import android.text.TextUtils;

import com.zalmevex.apblib.formbuilder.dto.FieldIterativeFetchGroup;

import java.util.List;

public final class FieldSumTask implements Runnable {
    public final IterativeFetchAdapter owner;

    public FieldSumTask(IterativeFetchAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        double sum = 0.0;
        for(int i = 0; i < owner.fieldGroup.getFieldList().size(); i++) {
            List<FieldIterativeFetchGroup.IterativeFetchFieldData> fieldList =
                    owner.fieldGroup.getFieldList().get(i).getResultFields();
            // Check whether field list is blank or not
            if(!owner.fieldGroup.isFieldListBlank(fieldList)) {
                for(FieldIterativeFetchGroup.IterativeFetchFieldData data: fieldList) {
                    if(data.getOrderId() == 2) {
                        // The empty catch skips values that fail to parse, so "10", "2.5" and
                        // "abc" add up to 12.5.
                        try {
                            owner.selectedData = data;
                            if(!TextUtils.isEmpty(owner.selectedData.getRefFieldValue())) {
                                sum += Double.parseDouble(owner.selectedData.getRefFieldValue());
                            }
                        } catch(Exception ignored) { }
                    }
                }
            }
        }
        // A whole sum such as 30.0 prints as "30", and 12.5 prints with two decimals as "12.50".
        if(sum % 1.0 == 0.0) {
            // Result is a whole number
            owner.callback.onMessage(String.format("%.0f", sum));
        } else {
            // Result has a fractional part
            owner.callback.onMessage(String.format("%.2f", sum));
        }
    }
}
