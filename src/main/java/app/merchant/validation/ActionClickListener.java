/*
 * Turns a button tap into one of several actions on a CaseLogsFragment, chosen by the action code
 * given at construction. Codes 0 and 1 swap the two headers, and code 1 refreshes the summary
 * first. Codes 2 and 3 open the from-date and to-date pickers. Any other code checks the chosen
 * range, then collapses the header and either refetches case logs or builds a history request and
 * opens the OTP dialog. The listener reads and writes the fragment's fields directly, so the
 * headers, pickers and date fields must already be set up when a tap arrives.
 */
package app.merchant.validation;

import android.view.View;
import android.widget.Toast;

import com.zalmevex.apblib.util.AppUtil;
import com.pridelor.merchant.R;

import app.config.MerchantOptions;
import app.dialogs2.HistoryRequestBuilder;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final CaseLogsFragment fragment;

    public ActionClickListener(CaseLogsFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        int i = this.action;
        CaseLogsFragment caseLogsFragment = this.fragment;
        switch (i) {
            case 0:
                caseLogsFragment.headerInner.setVisibility(View.VISIBLE);
                caseLogsFragment.headerOuter.setVisibility(View.GONE);
                return;
            case 1:
                // The summary is refreshed before the outer header is shown, so it never shows
                // stale text.
                caseLogsFragment.updateSummaryText();
                caseLogsFragment.headerOuter.setVisibility(View.VISIBLE);
                caseLogsFragment.headerInner.setVisibility(View.GONE);
                return;
            case 2:
                caseLogsFragment.fromDatePicker.show();
                return;
            case 3:
                caseLogsFragment.toDatePicker.show();
                return;
            default:
                // The check compares the formatted strings, not the Date fields, so it matches
                // date order only when the text format sorts chronologically. An end before the
                // start shows the compare message and stops there.
                if (caseLogsFragment.toDateText.compareTo(caseLogsFragment.fromDateText) < 0) {
                    Toast.makeText(caseLogsFragment.getActivity(), caseLogsFragment.getString(R.string.message_history_date_compare), Toast.LENGTH_SHORT).show();
                } else if (CaseLogsFragment.daysBetween(caseLogsFragment.fromDate, caseLogsFragment.toDate) > 30) {
                    // Only a span above 30 is refused, so exactly 30 days still passes to the
                    // search below.
                    Toast.makeText(caseLogsFragment.getActivity(), caseLogsFragment.getString(R.string.message_transaction_history_range_exceed), Toast.LENGTH_SHORT).show();
                } else {
                    caseLogsFragment.updateSummaryText();
                    caseLogsFragment.headerOuter.setVisibility(View.VISIBLE);
                    caseLogsFragment.headerInner.setVisibility(View.GONE);
                    // isDefaultQuery picks the path. When true, the fragment refetches on its own;
                    // when false, a history request is built from the two date strings with no
                    // status, type or filter set.
                    if (caseLogsFragment.isDefaultQuery) {
                        caseLogsFragment.fetchCaseLogs();
                    } else {
                        HistoryRequestBuilder request = new HistoryRequestBuilder();
                        request.setDefaults();
                        request.setRequestId(AppUtil.generateRandomId());
                        request.setAppVersion(MerchantOptions.versionName);
                        request.setToDate(caseLogsFragment.toDateText);
                        request.setFromDate(caseLogsFragment.fromDateText);
                        request.setStatus(null);
                        request.setType(null);
                        request.setFilter(null);
                        request.finalizeRequest();
                        // The OTP dialog opens only after finalizeRequest has run on the built
                        // request.
                        caseLogsFragment.showOtpDialog();
                    }
                }
        }
    }
}
