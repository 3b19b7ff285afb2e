/*
 * Drives three cascading spinners on RaiseSrFragment: mode 0 handles the type spinner, mode 1 the
 * category spinner and any other mode the sub-category spinner. A type selection fills the
 * category spinner with the keys of that type's entries from owner.srData. A category selection
 * fills the sub-category spinner with the chosen entry's values. Chosen positions are stored in
 * typeIndex, categoryIndex and subCategoryIndex, with -1 meaning nothing chosen.
 */
package app.merchant.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import complaint.ResponseData;
import complaint.ResponseEntry;

import com.zalmevex.apblib.view.SpinnerView;
import com.pridelor.merchant.R;

import java.util.ArrayList;
import java.util.List;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

    public final RaiseSrFragment owner;
    public final int mode;

    public SpinnerSelectionListener(RaiseSrFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        switch (mode) {
            case 0: {
                // -1 is AdapterView.INVALID_POSITION, the value reported when there is no
                // selection.
                if (position != -1) {
                    ResponseData typeObj = (ResponseData) owner.srData.getResponses().get(position);
                    if (typeObj != null) {
                        owner.typeIndex = position;
                        List<ResponseEntry> entryList = typeObj.getResponseItems();
                        ArrayList<String> keysList = new ArrayList<>();
                        // Only each entry's key is shown, in the entries' own order, so a category
                        // position maps back to the same index in getResponseItems().
                        for (ResponseEntry responseEntry : entryList) {
                            keysList.add(responseEntry.key);
                        }
                        SpinnerView categorySpinner = owner.rootView.findViewById(R.id.spinner_category);
                        // A new adapter replaces the previous category list, so categories from an
                        // earlier type do not remain.
                        categorySpinner.setAdapter(new ArrayAdapter<String>(owner.getContext(), android.R.layout.simple_spinner_item, keysList));
                        categorySpinner.setFocusable(true);
                    } else {
                        Toast.makeText(owner.getContext(), "Seleted Type is NULL", Toast.LENGTH_SHORT).show();
                        // With no usable type, the two lower levels are cleared and both dependent
                        // spinners are rebuilt through setupSpinner, so no stale choices remain.
                        owner.categoryIndex = -1;
                        owner.subCategoryIndex = -1;
                        RaiseSrFragment.setupSpinner(owner, R.id.spinner_category);
                        RaiseSrFragment.setupSpinner(owner, R.id.spinner_sub_category);
                    }
                    // Stored only when the entry is not null; a null type clears typeIndex.
                    owner.typeIndex = typeObj != null ? position : -1;
                } else {
                    owner.typeIndex = -1;
                    owner.categoryIndex = -1;
                    owner.subCategoryIndex = -1;
                    RaiseSrFragment.setupSpinner(owner, R.id.spinner_category);
                    RaiseSrFragment.setupSpinner(owner, R.id.spinner_sub_category);
                }
                break;
            }case 1: {
                if (position != -1) {
                    // The entry is looked up under owner.typeIndex, so a type must be selected
                    // first. With typeIndex at -1 the get call throws, and with an outdated index
                    // it reads another type's list.
                    ResponseEntry subCategoryObj = (ResponseEntry) ((ResponseData) owner.srData.getResponses().get(owner.typeIndex)).getResponseItems().get(position);
                    if(subCategoryObj != null) {
                        owner.categoryIndex = position;
                        ArrayList<String> entryList = new ArrayList<>();
                        // The entry's values are copied into a fresh list that backs the
                        // sub-category adapter.
                        entryList.addAll(subCategoryObj.values);
                        SpinnerView subCategorySpinner = owner.rootView.findViewById(R.id.spinner_sub_category);
                        subCategorySpinner.setAdapter(new ArrayAdapter<String>(owner.getContext(), android.R.layout.simple_spinner_item, entryList));
                        subCategorySpinner.setFocusable(true);
                    } else {
                        Toast.makeText(owner.getContext(), "Seleted Category is NULL", Toast.LENGTH_SHORT).show();
                    }
                    owner.categoryIndex = position;
                } else {
                    // Clearing the category also clears the sub-category choice and its spinner,
                    // while the type stays as chosen.
                    owner.categoryIndex = -1;
                    owner.subCategoryIndex = -1;
                    RaiseSrFragment.setupSpinner(owner, R.id.spinner_sub_category);
                }
                break;
            }default: {
                if (position != -1) {
                    // The sub-category level only records the position, since no spinner depends
                    // on it.
                    owner.subCategoryIndex = position;
                } else {
                    owner.subCategoryIndex = -1;
                }
            }
        }
    }

    /**
     * A lost selection leaves all three indices as they were.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
