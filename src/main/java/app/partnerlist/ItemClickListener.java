/*
 * Handles row taps for both partner list adapters, and the kind value picks the branch: 0 for
 * PartnerListAdapter rows, any other value for DashboardAdapter rows. Each branch reaches its
 * listener through the holder's adapter field and casts it to a concrete fragment, so
 * AccidentCoverPartnerListFragment and AddBeneficiaryFragment must be the listeners passed to
 * those adapters. The first branch records the selection on the fragment and asks it to open the
 * partner page. The second records the selected index and checks the fragment's url cache. It then
 * either opens an InsuranceWebView for the product or shows the item's message in an alert.
 */
package app.partnerlist;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.CommonUtils2;
import app.config.LabelStrings;
import app.insurance.partner.AddBeneficiaryFragment;
import app.insurance.partner.AccidentCoverPartnerListFragment;

import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.vehicleinsurance.dto.PartnerListResponseDto;
import com.zalmevex.apblib.vehicleinsurance.fragment.InsuranceWebView;
import com.pridelor.merchant.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class ItemClickListener implements View.OnClickListener {

    /**
     * 0 means a partner list row; any other value is handled as a dashboard row.
     */
    public final int kind;
    /**
     * Captured at bind time, so it reflects the row's index when it was last bound.
     */
    public final int position;
    public final RecyclerView.ViewHolder holder;

    public ItemClickListener(RecyclerView.ViewHolder holder, int position, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        switch (this.kind) {
            case 0: {
                // When kind is 0 the holder must be a PartnerItemViewHolder, or this cast throws.
                RetailerClickListener itemListener = ((PartnerItemViewHolder) this.holder).adapter.listener;
                if (itemListener != null) {
                    int adapterPosition = this.position;
                    // -1 is the value RecyclerView uses for no position; positions passed from
                    // onBindViewHolder are normally non-negative.
                    if (adapterPosition != -1) {
                        // The listener must be an AccidentCoverPartnerListFragment. The selected index and
                        // partner id are stored before the partner page opens.
                        AccidentCoverPartnerListFragment partnerListFragment = (AccidentCoverPartnerListFragment) itemListener;
                        partnerListFragment.selectedIndex = adapterPosition;
                        // The id is read from the fragment's own partnerItems, so that list must
                        // line up index for index with the adapter's items.
                        partnerListFragment.selectedKey = partnerListFragment.partnerItems.get(adapterPosition).getPartnerId();
                        partnerListFragment.openPartnerPage(adapterPosition);
                    }
                }
                break;
            }
            default: {
                // For any kind other than 0 the holder must be a DashboardViewHolder.
                AccountRadioListener itemListener = ((DashboardViewHolder) this.holder).adapter.listener;
                if (itemListener != null) {
                    int adapterPosition = this.position;
                    if (adapterPosition != -1) {
                        final AddBeneficiaryFragment beneficiaryFragment = (AddBeneficiaryFragment) itemListener;
                        beneficiaryFragment.selectedIndex = adapterPosition;
                        ArrayList items = beneficiaryFragment.items;
                        String productCode = ((PartnerListResponseDto.RetailerRoleItem) items.get(adapterPosition)).getProductCode();
                        Context context = ApblApplication.appContext;
                        // A reset request drops the cache first, which forces status 2 below.
                        if (beneficiaryFragment.settings.resetCache) {
                            beneficiaryFragment.urlCache = null;
                        }
                        HashMap urlCache = beneficiaryFragment.urlCache;
                        // 1: a url cache is present, 2: no url cache
                        int status;
                        // Only whether the map exists decides the status; the value looked up for
                        // the product code is not used.
                        if (urlCache == null) {
                            status = 2;
                        } else {
                            urlCache.get(productCode);
                            status = 1;
                        }
                        if (status == 0) {
                            HashMap cache = beneficiaryFragment.urlCache;
                            if (cache != null) {
                                cache.get(((PartnerListResponseDto.RetailerRoleItem) items.get(adapterPosition)).getProductCode());
                            }
                            throw null;
                        }
                        // Only status 1 acts. For example, with resetCache set, urlCache becomes
                        // null, status becomes 2, and the click does nothing.
                        switch (status) {
                            case 1:
                                // The comparison ignores case, so "yes" or "Yes" also open the
                                // page; any other value shows the item's message. A null value
                                // throws here.
                                if (beneficiaryFragment.items.get(adapterPosition).getIsEnabled().equalsIgnoreCase("YES")) {
                                    // The web view arguments are built from fixed key-value pairs,
                                    // and the url is derived from the item's product code.
                                    Bundle bundle = CommonUtils2.bundleOfPairs("keypad", "soft", "js_interface", "enable");
                                    bundle.putString("clear_cache", "enable");
                                    bundle.putString("url", ApblApplication.buildInsurancePosRedirectUrl(beneficiaryFragment.items.get(adapterPosition).getProductCode()));
                                    bundle.putString(LabelStrings.posInsuranceProduct, beneficiaryFragment.items.get(adapterPosition).getProductCode());
                                    Fragment fragment = new InsuranceWebView();
                                    bundle.putString("from", LabelStrings.posInsuranceProduct);

                                    fragment.setArguments(bundle);
                                    // getActivity must be non-null, so the fragment must still be
                                    // attached when the click arrives.
                                    FragmentTransaction fragmentTransaction = beneficiaryFragment.getActivity().getSupportFragmentManager().beginTransaction();
                                    // The back stack entry lets back return to the list. The web
                                    // view is added over frag_container rather than replacing what
                                    // is there.
                                    fragmentTransaction.addToBackStack(LabelStrings.posInsuranceProduct);

                                    fragmentTransaction.add(R.id.frag_container, fragment, LabelStrings.posInsuranceProduct);

                                    // commitAllowingStateLoss lets the transaction run even after
                                    // the activity has saved its state; the change may be lost if
                                    // that state is later restored.
                                    fragmentTransaction.commitAllowingStateLoss();
                                } else {
                                    // The alert shows the item's own message text under the title
                                    // "Message".
                                    AppUtil.showAlertDialog(beneficiaryFragment.getActivity(), beneficiaryFragment.items.get(adapterPosition).getMessage(), "Message");
                                }
                                break;
                        }
                    }
                }
                break;
            }
        }

    }
}
