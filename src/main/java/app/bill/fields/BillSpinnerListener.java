/*
 * Handles a choice in the bill spinner. It stores the chosen entry from the selected biller's
 * bills on the fragment, shows the BBPS image only for BBPS bills, and rebuilds the reference
 * fields from level 0. All reference levels are reset on every callback, even when the same
 * position is chosen again.
 */
package app.bill.fields;

import android.view.View;
import android.widget.AdapterView;

import com.pridelor.merchant.R;

public final class BillSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final UtilityFieldsFragment fragment;
    public BillSpinnerListener(UtilityFieldsFragment fragment) {
        this.fragment= fragment;
    }
    @Override
    public void onItemSelected(AdapterView parent, View itemView, int position, long id) {

        int i = UtilityFieldsFragment.DEFAULT_INDEX;
        UtilityFieldsFragment fragment= this.fragment;

        fragment.resetReferences(0);
        if (position < 0) {
            fragment.bill= null;
            fragment.selectedBillerIndex= -1;
            fragment.rootView.findViewById(R.id.img_utility_bbps_fields).setVisibility(View.GONE);
        } else {
            // The position indexes selectedBiller's bills list, so the biller spinner must have
            // set selectedBiller first.
            if (fragment.selectedBillerIndex!=position && position >= 0) {
                fragment.bill= fragment.selectedBiller.getBills().get(position);
                if (fragment.bill.isBbps()) {
                    fragment.rootView.findViewById(R.id.img_utility_bbps_fields).setVisibility(View.VISIBLE);
                } else {
                    fragment.rootView.findViewById(R.id.img_utility_bbps_fields).setVisibility(View.GONE);
                }
                // The index is stored before the fields are built so that a repeat callback for
                // the same position skips this block.
                fragment.selectedBillerIndex= position;
                UtilityFieldsFragment.setupReferenceFields(fragment, 0);
            }
        }
    }
    @Override
    public void onNothingSelected(AdapterView parent) {

    }
}
