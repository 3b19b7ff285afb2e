/*
 * Click handler for the controls of RechargeTranxHistoryFragment, where the type given at
 * construction picks the action. Type 0 opens the to-date picker and any unlisted value opens the
 * from-date picker. Type 1 validates the range and starts a history fetch, and type 2 starts a
 * refund for the record tagged on the clicked view. Types 3 and 4 switch between the date-editing
 * header and the summary header. Every branch except 2 first logs a FirebaseEventType name through
 * eventClick, and all state lives in the fragment.
 */
package app.history;

import android.view.View;
import android.widget.Toast;

import com.zalmevex.apblib.analytics.firebase.FirebaseEventType;
import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.PermissionUtils;
import com.garnerex.utilities.feature.refund.dto.PendingListResponseDto$TxnRecord;
import com.pridelor.merchant.R;
import com.bumptech.glide.LocationChecks;

import dateutil.DateFormatter;

public final class FilterClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; values 0 to 4 have their own branch, and anything else opens the
     * from-date picker.
     */
    public final int type;
    public final RechargeTranxHistoryFragment fragment;

    public FilterClickListener(RechargeTranxHistoryFragment RechargeTranxHistoryFragment, int type) {
        this.type = type;
        this.fragment = RechargeTranxHistoryFragment;
    }

    @Override
    public final void onClick(View view) {
        // type selects which view of the fragment was clicked
        int type = this.type;
        RechargeTranxHistoryFragment RechargeTranxHistoryFragment = this.fragment;
        switch (type) {
            case 0:
                RechargeTranxHistoryFragment.eventClick(FirebaseEventType.TO_DT.name());
                RechargeTranxHistoryFragment.toDatePicker.show();
                return;
            case 1:
                RechargeTranxHistoryFragment.eventClick(FirebaseEventType.SEARCH.name());
                // Checks run in order and the first failure returns: missing fine-location
                // permission or disabled location hands off to initiateLocation(true) before
                // anything else is tested.
                if (!PermissionUtils.hasPermission(RechargeTranxHistoryFragment.getActivity(), "android.permission.ACCESS_FINE_LOCATION") || !AppUtil.isLocationEnabled(RechargeTranxHistoryFragment.getActivity())) {
                    RechargeTranxHistoryFragment.initiateLocation(true);
                    return;
                } else if (!LocationChecks.i() || !LocationChecks.j()) {
                    AppUtil.showErrorDialog(RechargeTranxHistoryFragment.getContext(), RechargeTranxHistoryFragment.getString(R.string.latlon_not_match));
                    return;
                } else if (DateFormatter.convertDate("ddMMyyy", "yyyy-MM-dd HH:mm:ss", RechargeTranxHistoryFragment.toDateText).compareTo(DateFormatter.convertDate("ddMMyyy", "yyyy-MM-dd HH:mm:ss", RechargeTranxHistoryFragment.fromDateText)) < 0) {
                    Toast.makeText(RechargeTranxHistoryFragment.getActivity(), RechargeTranxHistoryFragment.getString(R.string.message_history_date_compare), Toast.LENGTH_SHORT).show();
                    return;
                } else if (RechargeTranxHistoryFragment.daysBetween(RechargeTranxHistoryFragment.fromDate, RechargeTranxHistoryFragment.toDate) > 30) {
                    Toast.makeText(RechargeTranxHistoryFragment.getActivity(), RechargeTranxHistoryFragment.getString(R.string.message_transaction_history_range_exceed), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // The summary is refreshed, the summary header is shown instead of the editing
                    // one, and the fetch is started with the text dates, but only after every
                    // check passes.
                    RechargeTranxHistoryFragment.updateSummaryText();
                    RechargeTranxHistoryFragment.headerOuterLayout.setVisibility(View.VISIBLE);
                    RechargeTranxHistoryFragment.headerInnerLayout.setVisibility(View.GONE);
                    RechargeTranxHistoryFragment.fetchTranxHistory(RechargeTranxHistoryFragment.fromDateText, RechargeTranxHistoryFragment.toDateText);
                    RechargeTranxHistoryFragment.hasSavedDates = true;
                    return;
                }
            case 2:
                try {
                    // The tag must hold a TxnRecord; a wrong type, a null tag or a null txnType
                    // throws and is caught below.
                    RechargeTranxHistoryFragment.selectedRecord = (PendingListResponseDto$TxnRecord) view.getTag();
                    // The five listed prepaid types, matched ignoring case, and records flagged
                    // refundWithoutOTP are submitted directly; every other record goes through
                    // generateRefundOtp first.
                    if (!RechargeTranxHistoryFragment.selectedRecord.txnType.equalsIgnoreCase("AIRTELPREPAID") && !RechargeTranxHistoryFragment.selectedRecord.txnType.equalsIgnoreCase("VODAFONEPREPAID") && !RechargeTranxHistoryFragment.selectedRecord.txnType.equalsIgnoreCase("JIOPREPAID") && !RechargeTranxHistoryFragment.selectedRecord.txnType.equalsIgnoreCase("BSNLPREPAID") && !RechargeTranxHistoryFragment.selectedRecord.txnType.equalsIgnoreCase("MTNLPREPAID") && !Boolean.valueOf(RechargeTranxHistoryFragment.selectedRecord.refundWithoutOTP).booleanValue()) {
                        RechargeTranxHistoryFragment.generateRefundOtp(RechargeTranxHistoryFragment);
                        return;
                    } else {
                        RechargeTranxHistoryFragment.submitRefund(RechargeTranxHistoryFragment);
                        return;
                    }
                } catch (Exception e) {
                    Toast.makeText(RechargeTranxHistoryFragment.getContext(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                    return;
                }
            // Shows the editing header and hides the summary one, without touching the dates.
            case 3:
                RechargeTranxHistoryFragment.eventClick(FirebaseEventType.MODIFY_DT.name());
                RechargeTranxHistoryFragment.headerInnerLayout.setVisibility(View.VISIBLE);
                RechargeTranxHistoryFragment.headerOuterLayout.setVisibility(View.GONE);
                return;
            // Leaves editing without a new fetch: the summary text is refreshed and the summary
            // header is shown again.
            case 4:
                RechargeTranxHistoryFragment.eventClick(FirebaseEventType.CANCEL.name());
                RechargeTranxHistoryFragment.updateSummaryText();
                RechargeTranxHistoryFragment.headerOuterLayout.setVisibility(View.VISIBLE);
                RechargeTranxHistoryFragment.headerInnerLayout.setVisibility(View.GONE);
                return;
            default:
                RechargeTranxHistoryFragment.eventClick(FirebaseEventType.FROM_DT.name());
                RechargeTranxHistoryFragment.fromDatePicker.show();
                return;
        }
    }
}
