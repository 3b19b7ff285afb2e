/*
 * Adds up the reference values of the checked groups in a CheckBoxGroupAdapter and sends the total
 * to the adapter's listener as text. Each group is a list of fields. The first field's checked
 * flag decides whether the group counts, and within a counted group each field with order id 2
 * adds its parsed ref value. A whole total is sent without decimals, any other with two.
 */
package com.zalmevex.apblib.formbuilder.adapter;

import android.text.TextUtils;

import com.zalmevex.apblib.formbuilder.dto.FieldCheckBoxGroup;
import com.zalmevex.apblib.util.ApbLogger;

import java.util.Iterator;
import java.util.List;

public final class CheckBoxTotalTask
        implements Runnable
{
    public final CheckBoxGroupAdapter adapter;

    public CheckBoxTotalTask(CheckBoxGroupAdapter checkBoxGroupAdapter)
    {
        this.adapter = checkBoxGroupAdapter;
    }

    @Override
    public final void run()
    {
        CheckBoxGroupAdapter checkBoxGroupAdapter = adapter;
        double total = 0.0d;
        for (int i = 0; i < checkBoxGroupAdapter.groups.size(); i++)
        {
            List list = (List) adapter.groups.get(i);
            // Only the first field's flag is read and it stands for the whole group; an empty
            // group list throws IndexOutOfBoundsException here.
            Boolean checked = ((FieldCheckBoxGroup.CheckBoxField) list.get(0)).isChecked();
            Iterator it = list.iterator();
            while (it.hasNext())
            {
                FieldCheckBoxGroup.CheckBoxField checkBoxField = (FieldCheckBoxGroup.CheckBoxField) it.next();
                if (checkBoxField.getOrderId() == 2 && checked.booleanValue())
                {
                    try
                    {
                        // selectedField ends as the last order-2 field of a checked group that was
                        // visited, even when its value is blank or fails to parse.
                        adapter.selectedField = checkBoxField;
                        if (!TextUtils.isEmpty(adapter.selectedField.getRefFieldValue()))
                        {
                            // Text that is not a number throws; the catch logs it and skips only
                            // this field, so the rest of the total still adds up.
                            total += Double.parseDouble(adapter.selectedField.getRefFieldValue());
                        }
                    }
                    catch (Exception e)
                    {
                        ApbLogger.log(adapter.TAG, e.getMessage());
                    }
                }
            }
        }
        // For example 150.0 leaves remainder 0 and sends "150", while 150.5 sends "150.50";
        // String.format uses the default locale, so the decimal separator follows it.
        double reminder = total % 1.0d;
        checkBoxGroupAdapter = adapter;
        if (reminder == 0.0d)
        {
            checkBoxGroupAdapter.listener.onMessage(String.format("%.0f", Double.valueOf(total)));
        }
        else
        {
            checkBoxGroupAdapter.listener.onMessage(String.format("%.2f", Double.valueOf(total)));
        }
    }
}
