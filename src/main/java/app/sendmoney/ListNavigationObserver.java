/*
 * Chooses the next send money screen after the KYC proof-of-identity step, based on the fetched
 * beneficiary list. A non-empty list opens the beneficiary list with the list and the fragment's
 * Aadhaar number as customer id. An empty list opens the add-beneficiary screen with only that id,
 * and a null list changes nothing after the progress dialog is dismissed. Both routes clear the
 * whole back stack first, so the new screen becomes its only entry.
 */
package app.sendmoney;

import android.os.Bundle;

import androidx.lifecycle.Observer;

import com.zalmevex.apblib.util.DialogUtil;
import com.pridelor.merchant.R;

import java.util.ArrayList;

public final class ListNavigationObserver implements Observer {
    public final KycPoiTypeFragment poiFragment;

    public ListNavigationObserver(KycPoiTypeFragment kycPoiTypeFragment) {
        this.poiFragment = kycPoiTypeFragment;
    }

    @Override
    public final void onChanged(Object value) {
        ArrayList arrayList = (ArrayList) value;
        DialogUtil.dismissProgress();
        // A null value only dismisses the progress dialog and leaves the user on the KYC screen.
        if (arrayList != null) {
            int size = arrayList.size();
            KycPoiTypeFragment kycPoiTypeFragment = this.poiFragment;
            if (size > 0) {
                int i = KycPoiTypeFragment.INITIAL_VALUE;
                kycPoiTypeFragment.getClass();
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("sendMoneyFavList", arrayList);
                bundle.putString("sendMoneyCustomerID", kycPoiTypeFragment.aadhaarNumber);
                BeneficiaryListFragment beneficiaryListFragment = new BeneficiaryListFragment();
                beneficiaryListFragment.setArguments(bundle);
                // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE; with a null name it pops
                // every entry, so Back does not return to the KYC flow.
                kycPoiTypeFragment.requireActivity().getSupportFragmentManager().popBackStack((String) null, 1);
                kycPoiTypeFragment.requireActivity().getSupportFragmentManager().beginTransaction().addToBackStack("Cash Remittance - Select Beneficiary").replace(R.id.frag_container, beneficiaryListFragment).commit();
                return;
            }
            int i2 = KycPoiTypeFragment.INITIAL_VALUE;
            kycPoiTypeFragment.getClass();
            Bundle bundle2 = new Bundle();
            bundle2.putString("sendMoneyCustomerID", kycPoiTypeFragment.aadhaarNumber);
            // With no import, this name resolves to the AddBeneficiaryFragment in this package.
            AddBeneficiaryFragment accountRadioListener = new AddBeneficiaryFragment();
            accountRadioListener.setArguments(bundle2);
            kycPoiTypeFragment.requireActivity().getSupportFragmentManager().popBackStack((String) null, 1);
            kycPoiTypeFragment.requireActivity().getSupportFragmentManager().beginTransaction().addToBackStack("Cash Remittance - Add Beneficiary").replace(R.id.frag_container, accountRadioListener).commit();
        }
    }
}
