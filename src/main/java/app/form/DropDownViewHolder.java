/*
 * Binds a dropdown form field to a Spinner with a label. bind2 first removes the touch listener,
 * adapter and selection listener left from any earlier binding. When the field has values, it
 * copies them into a fresh items list, puts a "-1" placeholder first if nothing is selected yet,
 * installs the adapter and restores the stored position. When the field has no values, it asks
 * FormManager to load them instead. DropDownItemSelectedListener reads items and dropDown from
 * this holder.
 */
package app.form;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.formbuilder.adapter.DropDownAdapter;
import com.zalmevex.apblib.formbuilder.dto.DropdownData;
import com.zalmevex.apblib.formbuilder.dto.FieldDropDown;
import com.pridelor.merchant.R;

import java.util.ArrayList;
import java.util.Iterator;

import app.form.state.FormManager;
import app.pension.ui.SearchTouchListener;

public final class DropDownViewHolder extends BaseFormViewHolder {
  public final Spinner spinner;
  public final TextView label;
  
  public FieldDropDown dropDown;
  /**
   * The first entry is the "-1" placeholder only when the field had no selection at bind time.
   */
  public ArrayList items = new ArrayList();

  @Override
  public void bind2(Object item) {
    this.dropDown = (FieldDropDown)item;
    this.spinner.setOnTouchListener((View.OnTouchListener)null);
    this.spinner.setAdapter((android.widget.SpinnerAdapter)null);
    this.spinner.setOnItemSelectedListener((android.widget.AdapterView.OnItemSelectedListener)null);
    if (this.dropDown.getDropdownDataList().size() > 0) {
      this.items = new ArrayList();
      DropdownData.DropDownValue entry;
      if (this.dropDown.getDropdownDataSelected() == null) {
        entry = new DropdownData.DropDownValue();
        entry.setLabel(ApblApplication.appContext.getString(R.string.spinner_default_value));
        entry.setId("-1");
        this.items.add(entry);
      }

      Iterator iterator = this.dropDown.getDropdownDataList().iterator();

      while(iterator.hasNext()) {
        DropdownData.DropDownValue fieldElement = (DropdownData.DropDownValue)iterator.next();
        // Each entry is a new object that carries only the form id, id and label of the field's
        // value.
        entry = new DropdownData.DropDownValue();
        entry.setFormId(fieldElement.getFormId());
        entry.setId(fieldElement.getId());
        entry.setLabel(fieldElement.getLabel());
        this.items.add(entry);
      }

      ArrayAdapter listAdapter = new DropDownAdapter(ApblApplication.appContext, this.items);
      this.spinner.setAdapter((android.widget.SpinnerAdapter)listAdapter);
      // A stored position of -1 means no selection, so setSelection is skipped.
      if (this.dropDown.getSelectedPosition() != -1) {
        this.spinner.setSelection(this.dropDown.getSelectedPosition());
      }
    } else {
      FormManager formManager = FormManager.getInstance();
      FieldDropDown field = this.dropDown;
      formManager.getClass();
      // In this branch no adapter is set, and items keeps whatever it held from an earlier
      // binding.
      FormManager.loadDropdown(field);
    }

    this.label.setText((CharSequence)this.dropDown.getLabel());
    // The touch listener is attached last, after the adapter and label are in place.
    this.spinner.setOnTouchListener(new SearchTouchListener(this, 1));
  }

  public DropDownViewHolder(View view) {
    super(view);
    View found = view.findViewById(R.id.item_form_spinner);

    this.spinner = (Spinner)found;

    found = view.findViewById(R.id.item_form_input_text_label);

    this.label = (TextView) found;
  }
}
