/*
 * Handles a choice in the state spinner. It empties billerSpinner, clears the reference fields and
 * the BBPS image, and starts a new session id. Then it looks up the chosen state name in
 * billersMap and fills billerSpinner with that group's biller list. The clearing runs on every
 * callback, but the state fields change only when the position differs from selectedStateIndex.
 */
package app.bill.fields;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.zalmevex.apblib.util.AppUtil;
import com.pridelor.merchant.R;

import java.util.ArrayList;

public final class BillerSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final UtilityFieldsFragment fragment;
    public BillerSpinnerListener(UtilityFieldsFragment fragment) {
        this.fragment= fragment;
    }
    public void onNothingSelected(AdapterView parent) {

    }
    @Override
    public void onItemSelected(AdapterView parent, View itemView, int position, long id) {
        UtilityFieldsFragment fragment= this.fragment;

        // An empty adapter goes in first, so the dependent spinner stays empty when the position
        // is invalid or unchanged.
        fragment.billerSpinner.setAdapter(new ArrayAdapter(fragment.getContext(), R.layout.spinner_item));

        fragment.resetReferences(0);

        fragment.rootView.findViewById(R.id.img_utility_bbps_fields).setVisibility(View.GONE);

        // A new random session id is made on every callback, including a repeat of the same item.
        fragment.sessionId= AppUtil.generateRandomId();

        if (position < 0) {
            fragment.selectedStateIndex= -1;
            fragment.selectedBiller= null;
            fragment.bill= null;

        } else {
            if (fragment.selectedStateIndex!=position && position >= 0) {

                fragment.selectedStateIndex= position;
                // Setting this to -1 makes the bill spinner treat its next pick, even position 0,
                // as a change.
                fragment.selectedBillerIndex= -1;
                fragment.bill= null;
                String selectedStateString = fragment.stateList.get(position);
                // Every name in stateList needs an entry in billersMap, because getBillerList is
                // called on the result with no null check.
                fragment.selectedBiller= fragment.billersMap.get(selectedStateString);

                ArrayList billsList = fragment.selectedBiller.getBillerList();
                ArrayAdapter adapter = new ArrayAdapter(fragment.getContext(), R.layout.spinner_item, billsList);
                fragment.billerSpinner.setAdapter(adapter);

            }
        }
    }
}
