/*
 * A non-cancelable dialog fragment reads a six-digit OTP and turns it into one of three requests,
 * each carrying the same customer id, verification token, session id, language id, version and OTP
 * code. onCreateView inflates the layout, applies fonts, wires all three buttons to onClick, and
 * copies the product key, header text, consent texts and insurance details from the arguments. It
 * also registers the fragment with mainThreadConsumer until onDestroyView, so the three @Subscribe
 * handlers can receive results. onClick shows a progress indicator and hands the request off, and
 * only those handlers hide it again. Each handler then either dismisses and passes the event to
 * OtpDialogListener, keeps the dialog open with an error under the OTP field, or dismisses and
 * shows a toast.
 */
package app.otp3;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import app.apy.ApyValidateCustomerTask;
import app.config.MerchantOptions;
import app.dialog2.SafeDialogFragment;
import events.ResponseEvent;
import app.dalnovan.SaveConsentRequest;
import app.dalnovan.ValidateCustomerRequest;

import com.zalmevex.apblib.apy.dto.ApyValidateCustomerRequestDto;
import com.zalmevex.apblib.apy.response.ApyCustomerValidateResponse;
import com.zalmevex.apblib.dalnovan.dto.ConsentContentBean;
import com.zalmevex.apblib.dalnovan.dto.SaveConsentRequestDto;
import com.zalmevex.apblib.dalnovan.dto.ValidateCustRequestDto;
import com.zalmevex.apblib.dalnovan.dto.ValidateCustResponseDto;
import com.zalmevex.apblib.dalnovan.dto.VerifyOtpRequestDto;
import com.zalmevex.apblib.dalnovan.event.SaveConsentEvent;
import com.zalmevex.apblib.dalnovan.event.ValidateCustomerEvent;
import com.zalmevex.apblib.dalnovan.response.ValidateCustResponse;
import com.zalmevex.apblib.response.meta.MetaResponse;
import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.AppUtils2;
import com.zalmevex.apblib.util.DialogUtil;
import com.zalmevex.apblib.util.MainThreadHolder;
import com.zalmevex.apblib.util.ThreadPools;
import com.pridelor.merchant.R;
import com.google.android.material.textfield.TextInputLayout;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

/**
 * Collects a 6-digit OTP and sends it in one of three product requests, chosen by fragmentToLoad
 * ("DALNOVAN", "APY" or "RPMJJBY"). This class never sets customerId, verificationToken or listener,
 * so the caller must assign them before any button is tapped.
 */
public class OtpVerificationDialog extends SafeDialogFragment implements View.OnClickListener {


    /**
     * Inflated in onCreateView and returned as the fragment's view; the layout, header and button
     * lookups all search inside it.
     */
    public View dialogView;
    public TextInputLayout otpLayout;
    public TextInputLayout mpinLayout;
    public AppCompatTextView headerMessage;
    /**
     * Copied unchanged into every request's customer id and verification token fields.
     */
    public String customerId;
    public String verificationToken;

    /**
     * Each call to it comes right after dismissAllowingStateLoss, so the dialog is already closing
     * when the listener runs.
     */
    public OtpDialogListener listener;
    /**
     * These three consent texts come from the si_consent, tnc_consent and aadhaar_consent
     * arguments, are null when a key is absent, and are sent only by the RPMJJBY branch.
     */
    public String siConsent;
    public String tncConsent;
    public String aadhaarConsent;
    /**
     * Read from the insurance_details argument; when present, its insurance id is copied into
     * insuranceId, which otherwise stays at whatever the caller assigned.
     */
    public ValidateCustResponseDto.DataBean.InsuranceDetailsBean insuranceDetails;
    /**
     * Any value other than the three keys, including null, makes OK do nothing once the OTP passes
     * the length check, since no else branch follows.
     */
    public String fragmentToLoad;
    /**
     * Shown as the header text; stays null unless the caller or the message argument sets it.
     */
    public String message;
    public String insuranceId;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_dialog_ok) {

            if (AppUtil.validateExactLength(otpLayout, "Enter OTP", "Enter 6 digits OTP", 6)) {


                String otp = app.collections.unsigned.SharedHelpers.i(otpLayout);

                // This DTO is never sent itself; it gathers the shared values that each branch
                // copies into its own request type.
                VerifyOtpRequestDto requestDto = new VerifyOtpRequestDto();
                requestDto.setVer("1.0");
                // A new random session id is made on every OK tap, so a retry after a "001" error
                // goes out with a different session id.
                requestDto.setFeSessionId(AppUtil.generateRandomId());
                requestDto.setLanguageId("001");
                requestDto.setCustomerId(customerId);
                requestDto.setVerificationToken(verificationToken);
                requestDto.setOtpCode(otp);

                if ("DALNOVAN".equals(fragmentToLoad)) {
                    // The progress indicator shown here is hidden only by a @Subscribe handler, so
                    // a branch that never receives a result event leaves it on screen.
                    DialogUtil.showProgress(getContext());
                    ValidateCustRequestDto validateCustRequestDto = new ValidateCustRequestDto();
                    validateCustRequestDto.setCustomerId(requestDto.getCustomerId());
                    validateCustRequestDto.setRetailerId(AppUtils2.getPreference("mobileNo", ""));
                    validateCustRequestDto.setSourceId("DALNOVAN");
                    validateCustRequestDto.setConsent(new ValidateCustRequestDto.ConsentBean());
                    validateCustRequestDto.setFeSessionId(requestDto.getFeSessionId());
                    validateCustRequestDto.setLangId(requestDto.getLanguageId());
                    validateCustRequestDto.setOtpCode(requestDto.getOtpCode());
                    validateCustRequestDto.setVerToken(requestDto.getVerificationToken());
                    validateCustRequestDto.setVer(requestDto.getVer());

                    // The consent sent records OTP as the auth mode, with its description taken
                    // from the msg_dalnovan_otp string.
                    ValidateCustRequestDto.ConsentBean consentBean = new ValidateCustRequestDto.ConsentBean();
                    consentBean.setAuthMode("OTP");
                    consentBean.setDescription(getResources().getString(R.string.msg_dalnovan_otp));
                    validateCustRequestDto.setConsent(consentBean);


                    ValidateCustomerRequest customerRequest = new ValidateCustomerRequest(
                            validateCustRequestDto
                    );
                    // Submitting to ThreadPools.singleExecutor lets onClick return at once instead
                    // of waiting for the request.
                    ThreadPools.singleExecutor.submit(customerRequest);
                } else if ("APY".equals(fragmentToLoad)) {
                    DialogUtil.showProgress(getContext());
                    ApyValidateCustomerRequestDto apyValidateCustomerRequestDto = new ApyValidateCustomerRequestDto();
                    apyValidateCustomerRequestDto.setCustomerId(requestDto.getCustomerId());
                    apyValidateCustomerRequestDto.setSourceId("APY");//APY
                    apyValidateCustomerRequestDto.setFeSessionId(requestDto.getFeSessionId());
                    apyValidateCustomerRequestDto.setLangId(requestDto.getLanguageId());
                    apyValidateCustomerRequestDto.setOtpCode(requestDto.getOtpCode());
                    apyValidateCustomerRequestDto.setVerToken(requestDto.getVerificationToken());
                    apyValidateCustomerRequestDto.setVer(requestDto.getVer());
                    apyValidateCustomerRequestDto.setChannel("RAPP");
                    apyValidateCustomerRequestDto.setAppVersion(String.valueOf(MerchantOptions.versionCode));

                    ApyValidateCustomerRequestDto.ConsentBean consentBean = new ApyValidateCustomerRequestDto.ConsentBean();
                    consentBean.setAuthMode("OTP");
                    consentBean.setDescription(getResources().getString(R.string.consent_apy_otp));
                    apyValidateCustomerRequestDto.setConsent(consentBean);
                    // The source label comes from the callUseCaseLabel argument and is an empty
                    // string when the dialog has no arguments.
                    apyValidateCustomerRequestDto.setSource(getArguments() != null ? getArguments().getString("callUseCaseLabel") : "");


                    ApyValidateCustomerTask task = new ApyValidateCustomerTask(apyValidateCustomerRequestDto);
                    // Unlike the other two branches, this task is run directly on the thread that
                    // handles the click rather than submitted to the executor.
                    task.run();
                } else if ("RPMJJBY".equals(fragmentToLoad)) {
                    DialogUtil.showProgress(getContext());

                    SaveConsentRequestDto saveRequestDto = new SaveConsentRequestDto();
                    saveRequestDto.setInsuranceId(insuranceId);
                    saveRequestDto.setCustomerId(requestDto.getCustomerId());
                    saveRequestDto.setSourceId("DALNOVAN");
                    saveRequestDto.setFeSessionId(requestDto.getFeSessionId());
                    saveRequestDto.setLangId(requestDto.getLanguageId());
                    saveRequestDto.setOtpCode(requestDto.getOtpCode());
                    saveRequestDto.setVerToken(requestDto.getVerificationToken());
                    saveRequestDto.setVer(requestDto.getVer());

                    // Three consent entries are sent in a fixed order of SI, TC, then AADHAAR,
                    // each with the "MPIN" mode string; an entry's text is null when its argument
                    // was missing.
                    ArrayList<ConsentContentBean> list = new ArrayList<>();
                    ConsentContentBean conBeanSI = new ConsentContentBean(siConsent, "MPIN", "SI_CONSENT");
                    list.add(conBeanSI);
                    ConsentContentBean conBeanTNC = new ConsentContentBean(tncConsent, "MPIN", "TC_CONSENT");
                    list.add(conBeanTNC);
                    ConsentContentBean conBeanAADHAAR = new ConsentContentBean(aadhaarConsent, "MPIN", "AADHAAR_CONSENT");
                    list.add(conBeanAADHAAR);

                    saveRequestDto.setConsentData(list);
                    SaveConsentRequest customerRequest = new SaveConsentRequest(saveRequestDto);
                    ThreadPools.singleExecutor.submit(customerRequest);

                }
            }
        } else if (v.getId() == R.id.btn_dialog_regenrate) {
            // The dialog closes before the listener is told, so any new OTP flow is left entirely
            // to the listener.
            dismissAllowingStateLoss();
            listener.onOtpRegenerate();
        } else if (v.getId() == R.id.btn_dialog_cancel) {
            // Cancel only closes the dialog and calls no listener method; with
            // setCancelable(false) below, the back key cannot close it instead.
            dismissAllowingStateLoss();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout parameters are not taken from a
        // container.
        this.dialogView = inflater.inflate(R.layout.dialog_otp_verification, null);
        // Registration is undone in onDestroyView; between the two calls this fragment's
        // @Subscribe methods can receive events.
        MainThreadHolder.mainThreadConsumer.register(this);
        // Together these stop the back key and outside taps from closing the dialog, leaving the
        // buttons and the result handlers as the ways out.
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        Typeface regularFont = AppUtil.getTondoFont(this.getContext());
        otpLayout = this.dialogView.findViewById(R.id.input_layout_dialog_otp);
        mpinLayout = this.dialogView.findViewById(R.id.input_layout_dialog_mpin);
        headerMessage = this.dialogView.findViewById(R.id.tv_dialog_header_msg);

        AppUtil.applyLayoutTypeface(otpLayout, regularFont);
        AppUtil.applyLayoutTypeface(mpinLayout, regularFont);
        headerMessage.setTypeface(AppUtil.getTondoBoldFont(getContext()));

        AppCompatButton btnOk = this.dialogView.findViewById(R.id.btn_dialog_ok);
        btnOk.setTypeface(regularFont);
        AppCompatButton btnCancel = this.dialogView.findViewById(R.id.btn_dialog_cancel);
        btnCancel.setTypeface(regularFont);


        AppCompatTextView btnResend = this.dialogView.findViewById(R.id.btn_dialog_regenrate);
        btnResend.setTypeface(regularFont);

        this.dialogView.findViewById(R.id.btn_dialog_ok).setOnClickListener(this);
        this.dialogView.findViewById(R.id.btn_dialog_cancel).setOnClickListener(this);
        this.dialogView.findViewById(R.id.btn_dialog_regenrate).setOnClickListener(this);


        Bundle bundle = getArguments();
        if (bundle != null) {
            // The containsKey guards keep a value the caller already put in the public field when
            // the argument key is absent.
            if (bundle.containsKey("whichFragmentToLoad")) {
                this.fragmentToLoad = bundle.getString("whichFragmentToLoad");
            }
            if (bundle.containsKey("message")) {
                this.message = bundle.getString("message");
            }

            siConsent = bundle.getString("si_consent");
            tncConsent = bundle.getString("tnc_consent");
            aadhaarConsent = bundle.getString("aadhaar_consent");
            // getArguments() returns the same bundle already checked as non-null, so these reads
            // cannot fail on a missing bundle.
            ValidateCustResponseDto.DataBean.CustomerDetailsBean customerDetailsBean = getArguments().getParcelable("customer_details");
            insuranceDetails = getArguments().getParcelable("insurance_details");
            ValidateCustResponseDto.DataBean.EnquiryRenewalBean enquiryRenewalBean = getArguments().getParcelable("enquiry_renewal_details");
            if (insuranceDetails != null){
                insuranceId = insuranceDetails.getInsuranceId();
                String purposeCode = insuranceDetails.getPurposeCode();
            }
            // Both the header text and the OTP hint are set only when arguments exist; without a
            // bundle the layout's own header and hint text stay.
            headerMessage.setText(message);
            otpLayout.setHint(getString(R.string.verification_code));
        }
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialogView;
    }

    /**
     * Handles the DALNOVAN result. It always hides the progress. A null response leaves the dialog
     * open with no message.
     */
    @Subscribe
    public void onCustomerValidation(ValidateCustomerEvent customerEvent) {
        // The progress indicator is hidden on every event, even when the response is null and
        // nothing else happens.
        DialogUtil.dismissProgress();
        ValidateCustResponse response = customerEvent.getResponse();
        if (response != null) {
            // Success needs code 0, customer details present and no enquiry renewal; for example,
            // code 0 with enquiry renewal data falls through to the error-code checks below.
            if (response.getCode() == 0 && response.getResponseDTO().getData().getCustomerDetails() != null && response.getResponseDTO().getData().getEnquiryRenewal()==null) {
                dismissAllowingStateLoss();
                listener.onCustomerValidated(customerEvent);
            // Known business rejections are handed to the listener to show
            } else if(response.getErrorCode().equalsIgnoreCase("INS_CUS_AGE_001") ||
                    response.getErrorCode().equalsIgnoreCase("INS_CUS_SBA_002") ||
                    response.getErrorCode().equalsIgnoreCase("INS_CUS_BAL_003") ||
                    response.getErrorCode().equalsIgnoreCase("INS_CUS_DUP_004") ||
                    response.getErrorCode().equalsIgnoreCase("INS_CUS_BLK_002") ||
                    response.getErrorCode().equalsIgnoreCase("INS_CUS_ADHR_002") ||
                    response.getErrorCode().equalsIgnoreCase("INS_CUS_GNDR_002") ||
                    response.getErrorCode().equalsIgnoreCase("INS_ERR_102") ||
                    response.getErrorCode().equalsIgnoreCase("002") ||
                    response.getErrorCode().equalsIgnoreCase("INS_NON_APB_002") ||
                    response.getErrorCode().equalsIgnoreCase("INS_TXN_ALRDY_SUC_001") ||
                    response.getErrorCode().equalsIgnoreCase("INS_TXN_ALRDY_INIT_001") ||
                    response.getErrorCode().equalsIgnoreCase("INS_CUS_NEG_PIN_002") ||
                    response.getErrorCode().equalsIgnoreCase("PMJJY_201") ||
                    response.getErrorCode().equalsIgnoreCase("INS_CUS_DUP_1001") ||
                    response.getErrorCode().equalsIgnoreCase("PMJJY_202") ||
                    response.getErrorCode().equalsIgnoreCase("PMJJY_200")){
                dismissAllowingStateLoss();
                listener.onCustomerValidated(customerEvent);
            }else if (response.getErrorCode().equalsIgnoreCase("001")) {
                AppUtil.showLayoutError(otpLayout, response.getMessageText());
            } else {
                dismissAllowingStateLoss();
                // Any other code closes the dialog and shows the server message, or the
                // empty-response string when that message is null or empty.
                String errReason = (AppUtil.isNotNullOrNull(response.getMessageText())) ? response.getMessageText() : getResources().getString(R.string.message_server_reponse_empty);
                AppUtil.showToast(getContext(), errReason);
            }
        }

    }

    /**
     * Handles the APY result. Its list of rejections passed to the listener differs from the
     * DALNOVAN list, so edit each list on its own.
     */
    @Subscribe
    public void onCustomerValidationForApy(ResponseEvent responseEvent) {
        DialogUtil.dismissProgress();
        // Every ResponseEvent delivered here must carry an ApyCustomerValidateResponse, or the
        // cast throws a ClassCastException.
        ApyCustomerValidateResponse response = (ApyCustomerValidateResponse) responseEvent.response;
        if (response != null) {
            // Success is judged by isSuccessful() and non-null data, and the codes compared below
            // are strings, unlike the numeric code checked for DALNOVAN.
            if (response.isSuccessful() && response.getData() != null) {
                // Like the other branches, this uses dismissAllowingStateLoss(), so it is safe
                // even if the fragment's state has already been saved.
                dismissAllowingStateLoss();

                listener.onApyCustomerValidated(responseEvent);
            }else if(response.getCode().equalsIgnoreCase("INS_CUS_AGE_001") ||
                    response.getCode().equalsIgnoreCase("INS_CUS_SBA_002") ||
                    response.getCode().equalsIgnoreCase("INS_CUS_BAL_003") ||
                    response.getCode().equalsIgnoreCase("INS_CUS_DUP_004") ||
                    response.getCode().equalsIgnoreCase("INS_CUS_SBA_003")) {
                dismissAllowingStateLoss();
                listener.onApyCustomerValidated(responseEvent);
            } else if (response.getCode().equalsIgnoreCase("001")) {
                AppUtil.showLayoutError(otpLayout, response.getErrorMessage());
            } else {
                dismissAllowingStateLoss();
                String errReason = (AppUtil.isNotNullOrNull(response.getErrorMessage())) ? response.getErrorMessage() : getResources().getString(R.string.message_server_reponse_empty);
                AppUtil.showToast(getContext(), errReason);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here pairs with the register call in onCreateView, so a torn-down view no
        // longer receives result events.
        MainThreadHolder.mainThreadConsumer.unregister(this);

    }

    @Subscribe
    public void onSaveConsentValidation(SaveConsentEvent consentEvent) {
        DialogUtil.dismissProgress();
        MetaResponse response = consentEvent.getResponse();
        if (response != null) {
            if (response.getCode() == 0) {
                dismissAllowingStateLoss();
                listener.onSaveConsentValidated(consentEvent);
            } else{
                dismissAllowingStateLoss();
                String errReason = (AppUtil.isNotNullOrNull(response.getMessageText())) ? response.getMessageText() : getResources().getString(R.string.message_server_reponse_empty);
                AppUtil.showToast(getContext(), errReason);
            }
        }
    }
}
