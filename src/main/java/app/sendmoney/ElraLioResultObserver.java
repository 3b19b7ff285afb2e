/*
 * One observer class serves two streams of the beneficiary list fragment, selected by the type
 * given at construction. Type 0 receives a result whose data maps operation names to retailer
 * configurations and copies them into the fragment's fields. Any other type receives a String and
 * shows it as an error toast after dismissing the progress dialog.
 */
package app.sendmoney;

import androidx.lifecycle.Observer;

import com.zalmevex.apblib.sendmoney.dto.RetailerResponse;
import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.DialogUtil;
import com.garnerex.aeps.feature.elralio.api.MAtmResult;

import java.util.Map;

public final class ElraLioResultObserver implements Observer {
    public final int type;
    public final BeneficiaryListFragment listFragment;

    public ElraLioResultObserver(BeneficiaryListFragment beneficiaryListFragment, int i) {
        this.type = i;
        this.listFragment = beneficiaryListFragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.type) {
            case 0:
                Map map = (Map) ((MAtmResult) value).getData();
                // A null map leaves every retailer field unchanged.
                if (map != null) {
                    // A key missing from the map sets the matching field to null, replacing any
                    // earlier value.
                    this.listFragment.ifscRetailer = (RetailerResponse) map.get("IFSC_CHECK_FOR_IMPS_MITRA");
                    RetailerResponse retailerResponse = (RetailerResponse) map.get("ENQUIRY_MITRA");
                    this.listFragment.verifyRetailer = (RetailerResponse) map.get("VERIFY_BENE_MITRA");
                    this.listFragment.transferRetailer = (RetailerResponse) map.get("SPLIT_TXN_BENE_MITRA");
                    this.listFragment.verifyRetailerAlt = (RetailerResponse) map.get("SEND_OTP_MITRA");
                    this.listFragment.walletRetailer = (RetailerResponse) map.get("DELETE_BENE_MITRA");
                    return;
                }
                return;
            default:
                // Other types must deliver a String, or the cast fails.
                String str = (String) value;
                DialogUtil.dismissProgress();
                AppUtil.showErrorToast(str);
                return;
        }
    }
}
