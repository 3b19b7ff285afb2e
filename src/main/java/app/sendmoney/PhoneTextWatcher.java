/*
 * Watches text fields on the add-beneficiary form, and kind picks the field. Kind 0 filters the
 * host's bank list adapter as the user types. Any other kind treats the text as an IFSC code:
 * edits that leave it short of 11 characters clear the branch name. An 11-character code, once the
 * location checks pass, is built into an IfscRequest and submitted as a FetchBankBranchRequest to
 * the CPU-bound thread pool after a progress dialog is shown.
 */
package app.sendmoney;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.DialogUtil;
import com.zalmevex.apblib.util.PermissionUtils;
import com.zalmevex.apblib.util.ThreadPools;
import com.pridelor.merchant.R;

import app.callbacks3.FetchBankBranchRequest;
import app.dto2.IfscRequest;

import java.util.Objects;

public final class PhoneTextWatcher implements TextWatcher {
    public final AddBeneficiaryFragment host;
    /**
     * 0 means the bank search field; any other value means the IFSC field.
     */
    public final int kind;

    public PhoneTextWatcher(AddBeneficiaryFragment addBeneficiaryFragment, int i) {
        this.kind = i;
        this.host = addBeneficiaryFragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.kind) {
            case 0:
                if (this.host.bankListAdapter != null) {
                    // Filtering runs through the adapter's Filter; while bankListAdapter is null,
                    // keystrokes are ignored.
                    this.host.bankListAdapter.getFilter().filter(charSequence.toString());
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.kind) {
            case 0:
                return;
            default:
                // An IFSC code has 11 characters
                if (editable.length() != 11) {
                    this.host.branchNameLayout.getEditText().setText("");
                    return;
                } else if (PermissionUtils.hasPermission(this.host.getActivity(), "android.permission.ACCESS_FINE_LOCATION") && AppUtil.isLocationEnabled(this.host.getActivity())) {
                    if (com.bumptech.glide.LocationChecks.i() && com.bumptech.glide.LocationChecks.j()) {
                        // The length check used the untrimmed text; only the trimmed code is sent.
                        String trim = editable.toString().trim();
                        int i = AddBeneficiaryFragment.DEFAULT_MODE;
                        IfscRequest ifscRequest = new IfscRequest();
                        ifscRequest.setLanguageIdDefault();
                        ifscRequest.setIfscCode(trim);
                        // Each lookup gets a fresh random session id.
                        ifscRequest.setFeSessionId(AppUtil.generateRandomId());
                        ifscRequest.setChannelRapp();
                        DialogUtil.showProgress(this.host.getContext());
                        // When cachedRetailer's current URL equals "fetchBankAndBranchRet", its
                        // new URL is used; otherwise, including when there is no cached retailer,
                        // that default name is passed.
                        if (this.host.cachedRetailer != null) {
                            if (Objects.equals(this.host.cachedRetailer.getCurrentUrl(), "fetchBankAndBranchRet")) {
                                ThreadPools.cpuBoundExecutor.submit(new FetchBankBranchRequest(ifscRequest, this.host.cachedRetailer.getNewUrl()));
                                return;
                            } else {
                                ThreadPools.cpuBoundExecutor.submit(new FetchBankBranchRequest(ifscRequest, "fetchBankAndBranchRet"));
                                return;
                            }
                        }
                        ThreadPools.cpuBoundExecutor.submit(new FetchBankBranchRequest(ifscRequest, "fetchBankAndBranchRet"));
                        return;
                    }
                    // If the two LocationChecks calls do not both pass, the latlon_not_match
                    // message is shown and nothing is submitted.
                    AppUtil.showErrorDialog(this.host.getContext(), this.host.getString(R.string.latlon_not_match));
                    return;
                } else {
                    this.host.initiateLocation(true);
                    return;
                }
        }
    }
}
