/*
 * Handles the biller spinner on the gas utility screen. Each callback stores a new random
 * feSessionId. A new position picks the Biller from fragment.billers, shows the BBPS image for
 * BBPS billers, and rebuilds the reference fields from level 0 through static helpers on the
 * fragment. The reference fields are reset only when the position changes or is negative, so
 * choosing the same biller again keeps the references already entered.
 */
package app.bill.fields;

import android.view.View;
import android.widget.AdapterView;

import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.utility.dto.RetFetchBillNationalResponseDto;
import com.pridelor.merchant.R;

public final class NationalBillerSpinnerListener implements AdapterView.OnItemSelectedListener{
    public final GasUtilityFieldsFragment fragment;
    public NationalBillerSpinnerListener(GasUtilityFieldsFragment fragment) {
        this.fragment= fragment;
    }
    public void onItemSelected(AdapterView parent, View itemView, int position, long id) {
        // The session id is replaced on every callback, including a repeat of the current
        // position.
        String sessionId = AppUtil.generateRandomId();

        GasUtilityFieldsFragment fragment= this.fragment;
        fragment.feSessionId= sessionId;
        if (position < 0) {
            GasUtilityFieldsFragment.resetReferenceFields(fragment, 0);
            fragment.selectedBiller= null;
            fragment.billerPosition= -1;
            fragment.rootView.findViewById(R.id.img_utility_bbps_fields).setVisibility(View.GONE);

        } else {
            if ( fragment.billerPosition!=position && position >= 0) {
                GasUtilityFieldsFragment.resetReferenceFields(fragment, 0);
                // Each element of billers must be a Biller, since the element is cast without a
                // check.
                fragment.selectedBiller= (RetFetchBillNationalResponseDto.Biller) fragment.billers.get(position);
                if (fragment.selectedBiller!=null && fragment.selectedBiller.isBbps()) {
                    fragment.rootView.findViewById(R.id.img_utility_bbps_fields).setVisibility(View.VISIBLE);
                } else {
                    fragment.rootView.findViewById(R.id.img_utility_bbps_fields).setVisibility(View.GONE);
                }
                // Recorded before the references are built so that the duplicate check on the next
                // callback sees it.
                fragment.billerPosition= position;

                GasUtilityFieldsFragment.setupReferences(fragment,0);

            }
        }
    }
    public void onNothingSelected(AdapterView parent) {

    }
}
