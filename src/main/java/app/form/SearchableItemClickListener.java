/*
 * Handles a click on an entry in a searchable field's suggestion list. It stores the FormManager
 * singleton in the holder's ssanLookup, and asks FormManager to load the field's values when the
 * field has none.
 */
package app.form;

import android.view.View;
import android.widget.AdapterView;

import com.zalmevex.apblib.formbuilder.dto.FieldSearchableText;
import com.zalmevex.apblib.formbuilder.dto.SSANData;

import java.util.ArrayList;

import app.form.state.FormManager;

public final class SearchableItemClickListener implements AdapterView.OnItemClickListener {
  public final SsanFieldHolder holder;
  public final FieldSearchableText field;

  public SearchableItemClickListener(SsanFieldHolder holder, FieldSearchableText field) {
    this.holder = holder;
    this.field = field;
  }

  public void onItemClick(AdapterView parent, View view, int position, long id) {
    FieldSearchableText field = this.field;
    ArrayList<SSANData.SSANValues> list = field.getSSANDataList();
    String item = (String)parent.getItemAtPosition(position);
    SsanFieldHolder holder1 = this.holder;

    for (SSANData.SSANValues values : list) {
      if (values.getLabel().equalsIgnoreCase(item)) {
        list.indexOf(values);
        break;
      }
    }

    holder1.ssanLookup = FormManager.getInstance();
    // Loading is only triggered when the list is empty, so values already loaded are not requested
    // again.
    if (field.getSSANDataList().size() == 0) {
      FormManager.loadSearchable(field);
    }
  }

}
