/*
 * Handles a selection in a dropdown field's Spinner. It maps the spinner position to the field's
 * stored index, allowing for a placeholder entry with id "-1" at the top. It then finds the field
 * through FormManager and marks the value with the same label and form id as selected. After that
 * it clears the later fields, links parent ids and notifies FormManager that the forms changed.
 * Choosing the placeholder clears both the selection and the stored position. The holder behind
 * the SearchTouchListener must be a DropDownViewHolder, or the casts throw.
 */
package app.form;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.zalmevex.apblib.formbuilder.dto.DropdownData.DropDownValue;
import com.zalmevex.apblib.formbuilder.dto.DropdownData;
import com.zalmevex.apblib.formbuilder.dto.Field;
import com.zalmevex.apblib.formbuilder.dto.FieldDropDown;

import java.util.Iterator;

import app.form.state.FormManager;
import app.pension.ui.SearchTouchListener;

public final class DropDownItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final SearchTouchListener holder;

    public DropDownItemSelectedListener(SearchTouchListener holder) {
        this.holder = holder;
    }


    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // With no adapter, or one that is not an ArrayAdapter, nothing is updated and no change
        // notification is sent.
        if (parent.getAdapter() != null && parent.getAdapter() instanceof ArrayAdapter) {
            DropDownValue selected = (DropDownValue) ((ArrayAdapter) parent.getAdapter()).getItem(position);
            FormManager formManager = FormManager.getInstance();
            if (selected != null && !selected.getId().equals("-1")) {
                // The placeholder shifts every spinner position up by one. With items
                // [placeholder, A, B], picking B at position 2 stores 1, which is B's index in the
                // field's own list.
                boolean hasDefaultEntry = ((DropDownValue) ((DropDownViewHolder) this.holder.viewHolder).items.get(0)).getId().equals("-1");
                SearchTouchListener touchListener;
                if (hasDefaultEntry) {
                    touchListener = this.holder;
                    ((DropDownViewHolder) touchListener.viewHolder).dropDown.setSelectedPosition(position - 1);
                } else {
                    touchListener = this.holder;
                    ((DropDownViewHolder) touchListener.viewHolder).dropDown.setSelectedPosition(position);
                }

                Iterator items = ((DropDownViewHolder) this.holder.viewHolder).items.iterator();

                while (items.hasNext()) {
                    DropDownValue entry = (DropDownValue) items.next();
                    // The first item whose label matches ignoring case ends the loop, so duplicate
                    // labels are handled only once.
                    if (entry.getLabel().equalsIgnoreCase(selected.getLabel())) {
                        String fieldId = ((DropDownViewHolder) this.holder.viewHolder).dropDown.getId();
                        String label = selected.getLabel();
                        String formId = selected.getFormId();
                        formManager.getClass();
                        Field field = FormManager.findFieldById(fieldId);
                        if (field != null && field instanceof FieldDropDown) {
                            FieldDropDown dropDown = (FieldDropDown) field;
                            Iterator values = dropDown.getDropdownDataList().iterator();

                            while (values.hasNext()) {
                                DropdownData.DropDownValue value = (DropdownData.DropDownValue) values.next();
                                // This match is stricter than the outer one: trimmed labels must
                                // be exactly equal and form ids must match. If no value qualifies,
                                // nothing is selected, but the notification below still runs.
                                if (value.getLabel().trim().equals(label.trim()) && value.getFormId().equals(formId)) {
                                    dropDown.setDropdownDataSelect(value);
                                    // This order matters: the new value is stored first, then the
                                    // fields after it are cleared, then parent ids are linked from
                                    // the updated field.
                                    FormManager.clearFieldsAfter(field);
                                    FormManager.linkParentIds(field);
                                    break;
                                }
                            }
                        }
                        // This runs even when the field lookup returns null or the field is not a
                        // FieldDropDown.
                        formManager.notifyFormsChanged();
                        break;
                    }
                }
            } else {
                ((DropDownViewHolder) this.holder.viewHolder).dropDown.setDropdownDataSelect(null);
                ((DropDownViewHolder) this.holder.viewHolder).dropDown.setSelectedPosition(-1);
                // A placeholder or null selection ends here, after the selected value is cleared
                // and the position is reset to -1.
                formManager.notifyFormsChanged();
            }
        }
    }


    public void onNothingSelected(AdapterView parent) {
    }
}
