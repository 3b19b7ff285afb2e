/*
 * Chooses the next send money screen after verification, based on the fetched beneficiary list. A
 * non-empty list opens a beneficiary list and an empty list opens an add-beneficiary screen, both
 * carrying the fragment's customer id. The "switchToNewAppFlow" preference, default false, picks
 * the implementation: the app.beneficiary2 fragments when true, the ones in this package when
 * false. Both routes clear the whole back stack first; a null list only dismisses the progress
 * dialog.
 */
package app.sendmoney;

import app.beneficiary2.AftBeneficiaryFragment;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import app.beneficiary2.AddBeneficiaryFragment;
import com.zalmevex.apblib.util.AppUtils2;
import com.zalmevex.apblib.util.DialogUtil;
import com.pridelor.merchant.R;

import java.util.ArrayList;

public final class VerifyResultBeneficiaryListObserver implements Observer {
    public final SendMoneyVerifyResultFragment resultFragment;

    public VerifyResultBeneficiaryListObserver(SendMoneyVerifyResultFragment sendMoneyResultFragment2) {
        this.resultFragment = sendMoneyResultFragment2;
    }

    @Override
    public final void onChanged(Object value) {
        ArrayList arrayList = (ArrayList) value;
        DialogUtil.dismissProgress();
        if (arrayList != null) {
            int size = arrayList.size();
            SendMoneyVerifyResultFragment sendMoneyResultFragment2 = this.resultFragment;
            if (size > 0) {
                int i = SendMoneyVerifyResultFragment.DEFAULT_MODE;
                sendMoneyResultFragment2.getClass();
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("sendMoneyFavList", arrayList);
                bundle.putString("sendMoneyCustomerID", sendMoneyResultFragment2.sendMoneyCustomerId);
                // True selects AftBeneficiaryFragment from app.beneficiary2; false selects
                // BeneficiaryListFragment from this package.
                Fragment beneficiaryListFragment = AppUtils2.getBooleanPreference("switchToNewAppFlow", false) ? new AftBeneficiaryFragment() : new BeneficiaryListFragment();
                beneficiaryListFragment.setArguments(bundle);
                // popBackStack with a null name and POP_BACK_STACK_INCLUSIVE (1) removes every
                // entry, so the new screen is the only one on the stack.
                sendMoneyResultFragment2.getActivity().getSupportFragmentManager().popBackStack((String) null, 1);
                sendMoneyResultFragment2.getActivity().getSupportFragmentManager().beginTransaction().addToBackStack("Cash Remittance - Select Beneficiary").replace(R.id.frag_container, beneficiaryListFragment).commit();
                return;
            }
            int i2 = SendMoneyVerifyResultFragment.DEFAULT_MODE;
            sendMoneyResultFragment2.getClass();
            Bundle bundle2 = new Bundle();
            bundle2.putString("sendMoneyCustomerID", sendMoneyResultFragment2.sendMoneyCustomerId);
            // Here the imported name is the app.beneficiary2 class, chosen when the preference is
            // true; the fully qualified name is this package's class, used when it is false.
            Fragment addBeneficiaryFragment = AppUtils2.getBooleanPreference("switchToNewAppFlow", false) ? new AddBeneficiaryFragment() : new app.sendmoney.AddBeneficiaryFragment();
            addBeneficiaryFragment.setArguments(bundle2);
            sendMoneyResultFragment2.getActivity().getSupportFragmentManager().popBackStack((String) null, 1);
            sendMoneyResultFragment2.getActivity().getSupportFragmentManager().beginTransaction().addToBackStack("Cash Remittance - Add Beneficiary").replace(R.id.frag_container, addBeneficiaryFragment).commit();
        }
    }
}
