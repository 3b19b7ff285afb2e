package app.merchant.validation;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.pridelor.merchant.R;
import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.DialogUtil;
import com.zalmevex.apblib.util.MainThreadHolder;
import com.zalmevex.apblib.util.ThreadPools;

import org.greenrobot.eventbus.Subscribe;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.casework.GetAllCasesTask;
import app.config.MerchantOptions;
import app.dialogs2.HistoryRequestBuilder;
import app.otp.CustomerOtpDialog;
import app.otp.DialogClickListener;
import tracevents.FetchModeCasesEvent;
import tracmodel.TracResponse;

/**
 * Past cases in a date range of at most 30 days. The "query" argument is 0 for the retailer's own
 * cases, fetched directly, and 1 for a customer's, fetched through the customer OTP dialog.
 */
public class CaseLogsFragment extends Fragment implements DialogClickListener {
    public View headerOuter;
    public View headerInner;
    public DatePickerDialog fromDatePicker;
    public DatePickerDialog toDatePicker;
    public Date fromDate;
    public Date toDate;
    public String fromDateText;
    public String toDateText;
    public boolean isDefaultQuery;
    public View rootView;

    /** Whole days from {@code from} to {@code to}; negative when {@code to} is earlier. */
    public static int daysBetween(Date from, Date to) {
        return (int) ((to.getTime() - from.getTime()) / (24L * 60 * 60 * 1000));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_case_logs, container, false);
        MainThreadHolder.instance.register(this);
        isDefaultQuery = getArguments() == null || getArguments().getInt("query") == 0;
        headerOuter = rootView.findViewById(R.id.ll_case_logs_header_outer);
        headerInner = rootView.findViewById(R.id.ll_case_logs_header_inner);
        // Text dates sort in date order, which ActionClickListener relies on.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        toDate = calendar.getTime();
        toDateText = sdf.format(toDate);
        toDatePicker = new DatePickerDialog(requireContext(), new DateSetListener(this, sdf, 0),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        calendar.add(Calendar.DAY_OF_MONTH, -30);
        fromDate = calendar.getTime();
        fromDateText = sdf.format(fromDate);
        fromDatePicker = new DatePickerDialog(requireContext(), new DateSetListener(this, sdf, 1),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        setFromDateLabel(fromDate, new SimpleDateFormat("dd MMM yyyy"));
        setToDateLabel(toDate, new SimpleDateFormat("dd MMM yyyy"));
        updateSummaryText();
        rootView.findViewById(R.id.btn_case_logs_edit).setOnClickListener(new ActionClickListener(this, 0));
        rootView.findViewById(R.id.btn_case_logs_close).setOnClickListener(new ActionClickListener(this, 1));
        rootView.findViewById(R.id.tv_case_logs_from).setOnClickListener(new ActionClickListener(this, 2));
        rootView.findViewById(R.id.tv_case_logs_to).setOnClickListener(new ActionClickListener(this, 3));
        rootView.findViewById(R.id.btn_case_logs_apply).setOnClickListener(new ActionClickListener(this, 4));
        if (isDefaultQuery) {
            fetchCaseLogs();
        } else {
            showOtpDialog();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MainThreadHolder.instance.unregister(this);
    }

    public void setFromDateLabel(Date date, SimpleDateFormat format) {
        ((TextView) rootView.findViewById(R.id.tv_case_logs_from)).setText(format.format(date));
    }

    public void setToDateLabel(Date date, SimpleDateFormat format) {
        ((TextView) rootView.findViewById(R.id.tv_case_logs_to)).setText(format.format(date));
    }

    public void updateSummaryText() {
        SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy");
        ((TextView) rootView.findViewById(R.id.tv_case_logs_summary))
                .setText(format.format(fromDate) + " - " + format.format(toDate));
    }

    public void fetchCaseLogs() {
        HistoryRequestBuilder request = new HistoryRequestBuilder();
        request.setDefaults();
        request.setRequestId(AppUtil.generateRandomId());
        request.setAppVersion(MerchantOptions.versionName);
        request.setFromDate(fromDateText);
        request.setToDate(toDateText);
        request.finalizeRequest();
        DialogUtil.showProgress(getActivity());
        ThreadPools.executor.submit(new GetAllCasesTask(request, 0));
    }

    public void showOtpDialog() {
        CustomerOtpDialog dialog = new CustomerOtpDialog();
        dialog.host = this;
        Bundle bundle = new Bundle();
        bundle.putString("queryToDate", toDateText);
        bundle.putString("queryFromDate", fromDateText);
        dialog.setArguments(bundle);
        dialog.show(getChildFragmentManager(), "customerOtp");
    }

    @Subscribe
    public void onCasesFetched(FetchModeCasesEvent event) {
        DialogUtil.dismissProgress();
        TracResponse response = event.getResponse();
        TextView result = rootView.findViewById(R.id.tv_case_logs_result);
        if (response.getCode() == 0) {
            result.setText(response.getMessageText());
        } else {
            Toast.makeText(getContext(), response.getMessageText(), Toast.LENGTH_SHORT).show();
        }
    }
}
