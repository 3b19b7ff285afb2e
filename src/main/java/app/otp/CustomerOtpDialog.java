/*
 * Two-step dialog: it checks a customer mobile number and requests an OTP for it, then sends the
 * typed OTP with the token and the argument date range in a GetAllCasesTask. Each button shows
 * progress and submits its task to ThreadPools.cpuBoundExecutor. Replies come back as events to
 * the @Subscribe methods, which hide the progress and either show a field error or advance the
 * dialog. Events reach it only between registration in onCreateView and unregistration in
 * onDestroyView.
 */
package app.otp;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.zalmevex.apblib.dto.GenerateOTPRequestDTO;
import com.zalmevex.apblib.response.APBResponse;
import com.zalmevex.apblib.response.GenerateOTPResponse;
import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.DialogUtil;
import com.zalmevex.apblib.util.MainThreadHolder;
import com.zalmevex.apblib.util.ThreadPools;
import com.pridelor.merchant.R;
import com.google.android.material.textfield.TextInputLayout;

import org.greenrobot.eventbus.Subscribe;


import app.dialogs2.HistoryRequestBuilder;

import tracevents.FetchModeCasesEvent;

import app.cashdeposit.GenerateOtpTask;

import app.merchant.validation.CaseLogsFragment;

import dashboard.PastQueriesFragment;

import app.config.MerchantOptions;

import app.casework.GetAllCasesTask;

import app.debitcard.ui.FieldTextWatcher;

import events.GenerateOtpEvent;

public class CustomerOtpDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Must be a CaseLogsFragment by the time Cancel is clicked, since onClick casts it to that
     * type.
     */
    public DialogClickListener host;
    /**
     * Built by Proceed and reused unchanged by Resend, so a resend goes to the number accepted at
     * Proceed.
     */
    public GenerateOTPRequestDTO otpRequest;
    public View rootView;
    public TextInputLayout otpLayout;
    public TextInputLayout mobileLayout;
    /**
     * Set from a successful OTP reply and sent with the verify request; a newer OTP reply replaces
     * it.
     */
    public String verificationToken;
    public String toDate;
    public String fromDate;

    /**
     * true shows the OTP section and Verify, hides Proceed and locks the mobile field; false
     * reverses all of this. The lock keeps the number that Verify reads equal to the one the OTP
     * went to. Visibility 0 is View.VISIBLE and 8 is View.GONE.
     */
    public final void showOtpStep(boolean show) {
        this.rootView.findViewById(R.id.rr_dialog_customer_otp).setVisibility(show ? 0 : 8);
        this.rootView.findViewById(R.id.btn_dialog_customer_proceed).setVisibility(show ? 8 : 0);
        this.rootView.findViewById(R.id.btn_dialog_customer_verify).setVisibility(show ? 0 : 8);
        this.mobileLayout.setFocusable(!show);
        this.mobileLayout.getEditText().setEnabled(!show);
    }

    @Subscribe
    public void onCaseLogsFetched(FetchModeCasesEvent casesEvent) {
        DialogUtil.dismissProgress();
        APBResponse retailerResponseBase = casesEvent.getResponse();
        if (retailerResponseBase != null) {
            retailerResponseBase.getCode();
            // A non-zero code shows the server message under the OTP field and clears it so a new
            // OTP can be typed; the dialog stays open.
            if (retailerResponseBase.getCode() != 0) {
                AppUtil.showLayoutError(this.otpLayout, retailerResponseBase.getMessageText());
                this.otpLayout.getEditText().setText("");
                return;
            }
            // Code 0: the host shows the cases, from the same answer, and the dialog closes.
            dismiss();
            return;
        }
        AppUtil.showLayoutError(this.otpLayout, "Cases logs doesn't fetched. Something went wrong");
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.btn_dialog_customer_cancel) {
            // If the host sits inside a PastQueriesFragment, that parent's child back stack is
            // popped and a toast shown before the dialog closes.
            Fragment caseLogsFragment = (CaseLogsFragment) this.host;
            if (caseLogsFragment.getParentFragment() instanceof PastQueriesFragment) {
                caseLogsFragment.getParentFragment().getChildFragmentManager().popBackStack();
                Toast.makeText(caseLogsFragment.getContext(), "FragmentPastQueries", Toast.LENGTH_SHORT).show();
            }
            dismiss();
        } else if (view.getId() == R.id.btn_dialog_customer_proceed) {
            // The number must pass the 10-character check and start with 6, 7, 8 or 9: 9123456789
            // passes, while 5123456789 gets invalid mobile number.
            if (AppUtil.validateExactLength(this.mobileLayout, "enter customer number", "enter 10 digit customer mobile number", 10)) {
                String obj = AppUtil.getLayoutText(this.mobileLayout);
                if (!obj.startsWith("6") && !obj.startsWith("7") && !obj.startsWith("8") && !obj.startsWith("9")) {
                    AppUtil.showLayoutError(this.mobileLayout, "invalid mobile number");
                    return;
                }
                // Each Proceed builds a new DTO with fixed version, reference, channel, partner
                // and ucid values, a fresh session id, and the number as customer id.
                this.otpRequest = new GenerateOTPRequestDTO();
                this.otpRequest.setVer("1.0");
                this.otpRequest.setFeSessionId(AppUtil.generateRandomId());
                this.otpRequest.setReference1("CRM-OTP");
                this.otpRequest.setChannel("RAPP");
                this.otpRequest.setCustomerId(obj);
                this.otpRequest.setPartnerId("RAPP");
                this.otpRequest.setUcid("SR");
                DialogUtil.showProgress(getActivity());
                ThreadPools.cpuBoundExecutor.submit(new GenerateOtpTask(this.otpRequest));
            }
        } else if (view.getId() == R.id.btn_dialog_customer_verify) {
            if (AppUtil.validateExactLength(this.otpLayout, "enter otp", "enter 6 digit OTP", 6)) {
                HistoryRequestBuilder historyRequestBuilder = new HistoryRequestBuilder();
                // Defaults go in first, then the session id, version, dates, typed OTP, stored
                // token and number, with finalizeRequest called last.
                historyRequestBuilder.setDefaults();
                historyRequestBuilder.setFeSessionId(AppUtil.generateRandomId());
                historyRequestBuilder.setAppVersion(MerchantOptions.versionName);
                historyRequestBuilder.setToDate(this.toDate);
                historyRequestBuilder.setFromDate(this.fromDate);
                historyRequestBuilder.setOtp(this.otpLayout.getEditText().getText().toString());
                historyRequestBuilder.setVerificationToken(this.verificationToken);
                historyRequestBuilder.setCustomerMobile(this.mobileLayout.getEditText().getText().toString());
                historyRequestBuilder.finalizeRequest();
                DialogUtil.showProgress(getActivity());
                ThreadPools.cpuBoundExecutor.submit(new GetAllCasesTask(historyRequestBuilder, 1));
            }
        } else if (view.getId() == R.id.tv_dialog_customer_otp_resend) {
            // Resend clears the typed OTP and returns to the mobile step; the OTP step reappears
            // only when onOTPGenerated gets a good reply.
            DialogUtil.showProgress(getActivity());
            ThreadPools.cpuBoundExecutor.submit(new GenerateOtpTask(this.otpRequest));
            this.otpLayout.getEditText().setText("");
            showOtpStep(false);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.dialog_past_query_customer, (ViewGroup) null);
        // Feature 1 is Window.FEATURE_NO_TITLE, which must be requested before the dialog content
        // is set.
        getDialog().getWindow().requestFeature(1);
        // Back press and outside taps cannot close it; the code dismisses it only on Cancel or a
        // zero-code case reply.
        setCancelable(false);
        MainThreadHolder.instance.register(this);
        Typeface typeface = AppUtil.getTypeface(getContext());
        this.otpLayout = (TextInputLayout) this.rootView.findViewById(R.id.input_layout_dialog_customer_otp);
        AppUtil.applyLayoutTypeface(this.otpLayout, typeface);
        this.mobileLayout = (TextInputLayout) this.rootView.findViewById(R.id.input_layout_dialog_customer_mobile);
        AppUtil.applyLayoutTypeface(this.mobileLayout, typeface);
        this.mobileLayout.getEditText().addTextChangedListener(new FieldTextWatcher(5, this.mobileLayout, this.otpLayout));
        // getArguments must be non-null; a missing key leaves that date null in the verify
        // request.
        this.toDate = getArguments().getString("queryToDate");
        this.fromDate = getArguments().getString("queryFromDate");
        TextView textView = (TextView) this.rootView.findViewById(R.id.tv_dialog_customer_otp_resend);
        textView.setTypeface(AppUtil.getLinkTypeface(getContext()));
        textView.setOnClickListener(this);
        Button button = (Button) this.rootView.findViewById(R.id.btn_dialog_customer_proceed);
        button.setTypeface(typeface);
        button.setOnClickListener(this);
        Button button2 = (Button) this.rootView.findViewById(R.id.btn_dialog_customer_cancel);
        button2.setTypeface(typeface);
        button2.setOnClickListener(this);
        Button button3 = (Button) this.rootView.findViewById(R.id.btn_dialog_customer_verify);
        button3.setTypeface(typeface);
        button3.setVisibility(View.GONE);
        button3.setOnClickListener(this);
        showOtpStep(false);
        return this.rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        MainThreadHolder.instance.unregister(this);
    }

    @Subscribe
    public void onOTPGenerated(GenerateOtpEvent otpGeneratedEvent) {
        DialogUtil.dismissProgress();
        GenerateOTPResponse generateOTPResponse = otpGeneratedEvent.response;
        if (generateOTPResponse != null) {
            // A zero code with no response DTO also counts as failure, since the token comes from
            // that DTO.
            if (generateOTPResponse.getCode() != 0 || generateOTPResponse.getResponseDTO() == null) {
                AppUtil.showLayoutError(this.mobileLayout, generateOTPResponse.getMessageText());
                return;
            }
            // Only on success is the token stored and the OTP step shown, which locks the number.
            this.verificationToken = generateOTPResponse.getResponseDTO().getVerificationToken();
            showOtpStep(true);
            return;
        }
        AppUtil.showLayoutError(this.mobileLayout, "Something went wrong, try after some time");
    }
}
