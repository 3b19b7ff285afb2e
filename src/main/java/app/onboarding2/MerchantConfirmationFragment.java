/*
 * Shows the merchant details entered earlier for confirmation, then follows the server's result by
 * polling. onCreateView reads the details from the arguments, fills the views, wires the buttons
 * and the declaration link, and registers the fragment with the main-thread event holder. From
 * then until onDestroyView, the two @Subscribe methods receive EditMerchantResponse and
 * EnqueryResponse events. An edit result with status 0 and a retry delay stores delaySeconds and
 * maxRetries and posts a delayed enquiry. Each enquiry answering ONB013 reposts it until
 * attemptCount reaches maxRetries. Other outcomes end in toasts or alert dialogs, whose
 * ConfirmDialogListener mode decides whether the activity closes.
 */
package app.onboarding2;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import analytics.AppHelpers;
import com.zalmevex.apblib.util.MainThreadHolder;
import app.bridge3.AppUtil;
import org.greenrobot.eventbus.Subscribe;
import app.log.DialogUtils2;
import app.pension.ui.LinkSpan;

import com.pridelor.merchant.R;
import com.pridelor.promoter.profileedit.CommonResponseDTO;
import com.pridelor.promoter.profileedit.EditMerchantResponse;
import com.pridelor.promoter.response.EnqueryResponse;
import com.pridelor.promoter.util.CommonErrorCode;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ralbevex.onboarding.OnBoardingApp;

public class MerchantConfirmationFragment extends Fragment {

    /**
     * These are filled from the arguments in onCreateView. A missing key leaves the field null.
     */
    public String firstName, lastName, shopName, pinCode, catName, subCatName;
    public TextView firstNameView, lastNameView, shopNameView, pinCodeView, addressView, declarationView, categoryView;
    public Button doneButton, editButton, closeTncButton;
    public WebView tncWebView;
    /**
     * Counts enquiries already made. It starts at 1 for the first enquiry, posted from
     * onEditMerchantFetched, and only grows. With maxRetries 3, for example, the enquiry runs at
     * most three times.
     */
    public int attemptCount = 1;
    public FrameLayout tncFrame;
    /**
     * Seconds to wait before each enquiry, taken from the edit response's retryDelay. It is
     * multiplied by 1000 for Handler.postDelayed, so 5 gives 5000 ms.
     */
    public int delaySeconds;
    /**
     * Upper bound for attemptCount, taken from retryCount. It stays 0 until an edit response sets
     * it, and then the first ONB013 shows the final dialog instead of polling again.
     */
    public int maxRetries;
    public ProgressDialog progressDialog;
    /**
     * Defaults to an empty string when the argument is absent; the address view then shows "-".
     */
    public String businessAddress;


    /**
     * Used by ConfirmDialogListener to close the host activity, so the fragment must still be
     * attached when a dialog button is pressed.
     */
    public static void finishActivity(MerchantConfirmationFragment fragment) {
        fragment.getActivity().finish();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Paired with the unregister call in onDestroyView, which limits the subscriber methods to
        // the lifetime of this view.
        MainThreadHolder.mainThreadConsumer.register(this);
        View inflate = layoutInflater.inflate(R.layout.fragment_boarding_merchant_confirmation, null);

        // Without arguments, every detail field stays null. The text views then show empty text
        // and the category line reads "null › null".
        if (getArguments() != null) {
            firstName = getArguments().getString("firstName");
            lastName = getArguments().getString("lastName");
            shopName = getArguments().getString("shopName");
            pinCode = getArguments().getString("pinCode");
            catName = getArguments().getString("catName");
            subCatName = getArguments().getString("subCatName");
            businessAddress = getArguments().getString("businessAddress", "");
        }
        this.firstNameView = (TextView) inflate.findViewById(R.id.txtfirstname);
        this.lastNameView = (TextView) inflate.findViewById(R.id.last_name);
        this.shopNameView = (TextView) inflate.findViewById(R.id.et_shop_company_value);
        this.pinCodeView = (TextView) inflate.findViewById(R.id.et_permanentzipcodevalue);
        this.doneButton = (Button) inflate.findViewById(R.id.btn_done);
        this.editButton = (Button) inflate.findViewById(R.id.btn_edit);
        this.tncWebView = (WebView) inflate.findViewById(R.id.webView_tandc);
        this.tncFrame = (FrameLayout) inflate.findViewById(R.id.framelayout_tandc);
        this.closeTncButton = (Button) inflate.findViewById(R.id.btn_tc_close);
        this.declarationView = (TextView) inflate.findViewById(R.id.tv_declaration);
        // The terms frame starts hidden. TermsDialogListener hides it again in its default mode
        // and loads the terms page into tncWebView in mode 0.
        tncFrame.setVisibility(View.GONE);
        this.addressView = (TextView) inflate.findViewById(R.id.tvBusinessAddress);
        this.categoryView = (TextView) inflate.findViewById(R.id.et_shop_category);
        this.firstNameView.setText(this.firstName);
        this.lastNameView.setText(this.lastName);
        this.shopNameView.setText(this.shopName);
        this.pinCodeView.setText(this.pinCode);
        this.categoryView.setText(this.catName + " › " + this.subCatName);
        String string = getString(R.string.aadhaar_declaration_onboard_register);
        SpannableString spannableString = new SpannableString(string);
        // Characters 32 to 49 of the declaration string become a link handled by LinkSpan with
        // mode 8, and the same range is underlined. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE. The
        // offsets depend on the wording of the string resource, so changing that text needs
        // matching offsets.
        spannableString.setSpan(new LinkSpan(this, 8), 32, 50, 33);
        spannableString.setSpan(new UnderlineSpan(), 32, 50, 0);
        this.declarationView.setText(spannableString);
        // LinkMovementMethod is what makes clickable spans in the text respond to taps. A
        // highlight color of 0 removes the tap highlight.
        this.declarationView.setMovementMethod(LinkMovementMethod.getInstance());
        this.declarationView.setHighlightColor(0);
        // The edit, done and close buttons share ViewActionListener and are told apart by modes 0,
        // 1 and 2.
        this.editButton.setOnClickListener(new ViewActionListener(this, 0));
        this.doneButton.setOnClickListener(new ViewActionListener(this, 1));
        this.closeTncButton.setOnClickListener(new ViewActionListener(this, 2));
        if (AppUtil.isNullOrEmpty(this.businessAddress)) {
            this.addressView.setText("-");
        } else {
            this.addressView.setText(this.businessAddress);
        }
        return inflate;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        MainThreadHolder.mainThreadConsumer.unregister(this);
    }

    /**
     * Routes the edit-merchant result by its meta status. Status 0 with retry data starts polling,
     * status 0 without it shows a failure dialog, status 1 shows the server's errors, and any
     * other status does nothing.
     */
    @Subscribe
    public void onEditMerchantFetched(EditMerchantResponse editMerchantResponse) {
        if (editMerchantResponse == null || editMerchantResponse.getResponseDTO() == null) {
            // A missing response DTO logs an analytics event, closes the progress dialog and
            // toasts the top-level description.
            Bundle createBundle = AppHelpers.createBundle("View_MerOnb_FrBMerCnf_EmFchIssue_Tst", "eventType", "View_MerOnb_FrBMerCnf_EmFchIssue_Tst", "eventName");
            String eventName = "View_MerOnb_FrBMerCnf_EmFchIssue_Tst".replaceAll(" ", "_");
            createBundle.putString("version_name", "25.9.36");
            FirebaseAnalytics.getInstance(OnBoardingApp.Companion.applicationContext()).logEvent(eventName, createBundle);
            DialogUtils2.dismissProgressDialog();
            Toast.makeText(getActivity(), editMerchantResponse.getmDescription(), Toast.LENGTH_SHORT).show();
        } else if (editMerchantResponse.getResponseDTO().getMeta() != null && editMerchantResponse.getResponseDTO().getMeta().getStatus().intValue() == 0) {
            // Status 0 without retry data is handled as a failure. Modes 4, 5 and 6 record whether
            // the code was a known common code, another code, or absent. All three close the
            // activity on tap.
            if (editMerchantResponse.getResponseDTO().getData() == null || editMerchantResponse.getResponseDTO().getData().getRetryDelay() == null) {
                Bundle createBundle2 = AppHelpers.createBundle("View_EdtPro_FrBMerCnf_EdtFthIssue_Dlg", "eventType", "View_EdtPro_FrBMerCnf_EdtFthIssue_Dlg", "eventName");
                String eventName2 = "View_EdtPro_FrBMerCnf_EdtFthIssue_Dlg".replaceAll(" ", "_");
                createBundle2.putString("version_name", "25.9.36");
                FirebaseAnalytics.getInstance(OnBoardingApp.Companion.applicationContext()).logEvent(eventName2, createBundle2);
                String errorCode = editMerchantResponse.getResponseDTO().getMeta().getCode();
                if (errorCode != null) {
                    if (CommonErrorCode.contains(errorCode)) {
                        DialogUtils2.dismissProgressDialog();
                        String message = editMerchantResponse.getResponseDTO().getMeta().getDescription();
                        DialogUtils2.showAlertDialog(getActivity(), new ConfirmDialogListener(this, 4), message, false);
                        return;
                    }
                    DialogUtils2.dismissProgressDialog();
                    String message2 = editMerchantResponse.getResponseDTO().getMeta().getDescription();
                    DialogUtils2.showAlertDialog(getActivity(), new ConfirmDialogListener(this, 5), message2, false);
                    return;
                }
                DialogUtils2.dismissProgressDialog();
                String message3 = editMerchantResponse.getResponseDTO().getMeta().getDescription();
                DialogUtils2.showAlertDialog(getActivity(), new ConfirmDialogListener(this, 6), message3, false);
                return;
            }
            // new Handler() posts on the calling thread's Looper. For example, retryDelay 5 runs
            // the first enquiry 5000 ms later, with mode 0 so a progress dialog opens first.
            this.delaySeconds = editMerchantResponse.getResponseDTO().getData().getRetryDelay().intValue();
            this.maxRetries = editMerchantResponse.getResponseDTO().getData().getRetryCount().intValue();
            new Handler().postDelayed(new DelayedFetchTask(this, 0), this.delaySeconds * 1000);
        } else if (editMerchantResponse.getResponseDTO().getMeta() != null && editMerchantResponse.getResponseDTO().getMeta().getStatus().intValue() == 1) {
            DialogUtils2.dismissProgressDialog();
            String errorCode2 = editMerchantResponse.getResponseDTO().getMeta().getCode();
            if (errorCode2 != null) {
                if (CommonErrorCode.contains(errorCode2)) {
                    if (editMerchantResponse.getResponseDTO() == null || editMerchantResponse.getResponseDTO().getErrors() == null) {
                        String message4 = editMerchantResponse.getResponseDTO().getMeta().getDescription();
                        DialogUtils2.showAlertDialog(getActivity(), new ConfirmDialogListener(this, 8), message4, false);
                        return;
                    }
                    // Each dialog carries a single error's description followed by a newline.
                    for (int i = 0; i < editMerchantResponse.getResponseDTO().getErrors().size(); i++) {
                        String message = editMerchantResponse.getResponseDTO().getErrors().get(i).getDescription() + "\n";
                        DialogUtils2.showAlertDialog(getActivity(), new ConfirmDialogListener(this, 7), message, false);
                    }
                } else if (editMerchantResponse.getResponseDTO() == null || editMerchantResponse.getResponseDTO().getErrors() == null) {
                    String message5 = editMerchantResponse.getResponseDTO().getMeta().getDescription();
                    DialogUtils2.showAlertDialog(getActivity(), new ConfirmDialogListener(this, 10), message5, false);
                } else {
                    for (int i = 0; i < editMerchantResponse.getResponseDTO().getErrors().size(); i++) {
                        String message = editMerchantResponse.getResponseDTO().getErrors().get(i).getDescription() + "\n";
                        DialogUtils2.showAlertDialog(getActivity(), new ConfirmDialogListener(this, 9), message, false);
                    }
                }
            } else if (editMerchantResponse.getResponseDTO() == null || editMerchantResponse.getResponseDTO().getErrors() == null) {
                String message6 = editMerchantResponse.getResponseDTO().getMeta().getDescription();
                DialogUtils2.showAlertDialog(getActivity(), new ConfirmDialogListener(this, 12), message6, false);
            } else {
                for (int i = 0; i < editMerchantResponse.getResponseDTO().getErrors().size(); i++) {
                    String message = editMerchantResponse.getResponseDTO().getErrors().get(i).getDescription() + "\n";
                    DialogUtils2.showAlertDialog(getActivity(), new ConfirmDialogListener(this, 11), message, false);
                }
            }
        }
    }

    /**
     * Handles each enquiry poll result. The progress dialog is dismissed for every result, and the
     * ONB013 retry path shows it again while the next poll waits.
     */
    @Subscribe
    public void onEnqueryFetched(EnqueryResponse enqueryResponse) {
        DialogUtils2.dismissProgressDialog();
        // Without meta, the first non-null error's description is toasted and the method returns
        // without logging. If there is no usable error, the top-level description is toasted and a
        // toast-issue analytics event is logged.
        if (enqueryResponse == null || enqueryResponse.getResponseDTO() == null || enqueryResponse.getResponseDTO().getMeta() == null) {
            int i = 0;
            if (enqueryResponse == null || enqueryResponse.getResponseDTO() == null || enqueryResponse.getResponseDTO().getErrors() == null || enqueryResponse.getResponseDTO().getErrors().size() <= 0) {
                Toast.makeText(getActivity(), enqueryResponse.getmDescription(), Toast.LENGTH_SHORT).show();
            } else {
                while (i <= enqueryResponse.getResponseDTO().getErrors().size() - 1) {
                    CommonResponseDTO.Error error = enqueryResponse.getResponseDTO().getErrors().get(i);
                    if (error != null) {
                        Toast.makeText(getActivity(), error.getDescription(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    i++;
                }
            }
            Bundle createBundle = AppHelpers.createBundle("View_MerOnb_FrBMerCnf_EnqFchIssue_Tst", "eventType", "View_MerOnb_FrBMerCnf_EnqFchIssue_Tst", "eventName");
            String eventName = "View_MerOnb_FrBMerCnf_EnqFchIssue_Tst".replaceAll(" ", "_");
            createBundle.putString("version_name", "25.9.36");
            AppHelpers.logFirebaseEvent(OnBoardingApp.Companion, eventName, createBundle);
        } else {
            String code = enqueryResponse.getResponseDTO().getMeta().getCode();
            if (code != null) {
                // ONB013 is the retry code: it polls again while attemptCount is below maxRetries,
                // otherwise it shows the final message.
                if (CommonErrorCode.ONB013.name().equalsIgnoreCase(code)) {
                    DialogUtils2.showProgressDialog(getActivity());
                    int attempts = this.attemptCount;
                    // For example, with maxRetries 3, attemptCount goes from 1 to 2 and then 2 to
                    // 3 with a repost each time. The third ONB013 then falls through to the
                    // dialogs.
                    if (attempts < this.maxRetries) {
                        this.attemptCount = attempts + 1;
                        new Handler().postDelayed(new DelayedFetchTask(this, 1), this.delaySeconds * 1000);
                    } else if (enqueryResponse.getResponseDTO() == null || enqueryResponse.getResponseDTO().getErrors() == null) {
                        String description = enqueryResponse.getResponseDTO().getMeta().getDescription();
                        DialogUtils2.showAlertDialog(getActivity(), new ConfirmDialogListener(this, 14), description, false);
                    } else {
                        for (int i = 0; i < enqueryResponse.getResponseDTO().getErrors().size(); i++) {
                            String message = enqueryResponse.getResponseDTO().getErrors().get(i).getDescription() + "\n";
                            enqueryResponse.getResponseDTO().getMeta().getDescription();
                            DialogUtils2.showAlertDialog(getActivity(), new ConfirmDialogListener(this, 13), message, false);
                        }
                    }
                } else if (CommonErrorCode.ONB011.name().equalsIgnoreCase(code)) {
                    String description2 = enqueryResponse.getResponseDTO().getMeta().getDescription();
                    DialogUtils2.showAlertDialog(getActivity(), new ConfirmDialogListener(this, 15), description2, false);
                } else if (CommonErrorCode.ONB012.name().equalsIgnoreCase(code)) {
                    Bundle createBundle2 = AppHelpers.createBundle("View_MerOnb_FrBMerCnf_EnqFchIssue_Dlg", "eventType", "View_MerOnb_FrBMerCnf_EnqFchIssue_Dlg", "eventName");
                    String eventName2 = "View_MerOnb_FrBMerCnf_EnqFchIssue_Dlg".replaceAll(" ", "_");
                    createBundle2.putString("version_name", "25.9.36");
                    FirebaseAnalytics.getInstance(OnBoardingApp.Companion.applicationContext()).logEvent(eventName2, createBundle2);
                    if (enqueryResponse.getResponseDTO() == null || enqueryResponse.getResponseDTO().getErrors() == null) {
                        String description3 = enqueryResponse.getResponseDTO().getMeta().getDescription();
                        DialogUtils2.showAlertDialog(getActivity(), new ConfirmDialogListener(this, 1), description3, false);
                    } else {
                        for (int i = 0; i < enqueryResponse.getResponseDTO().getErrors().size(); i++) {
                            String message = enqueryResponse.getResponseDTO().getErrors().get(i).getDescription() + "\n";
                            enqueryResponse.getResponseDTO().getMeta().getDescription();
                            DialogUtils2.showAlertDialog(getActivity(), new ConfirmDialogListener(this, 0), message, false);
                        }
                    }
                } else if (CommonErrorCode.ONB030.name().equalsIgnoreCase(code)) {
                    if (enqueryResponse.getResponseDTO() == null || enqueryResponse.getResponseDTO().getErrors() == null) {
                        String description4 = enqueryResponse.getResponseDTO().getMeta().getDescription();
                        DialogUtils2.showAlertDialog(getActivity(), new ConfirmDialogListener(this, 3), description4, false);
                    } else {
                        for (int i = 0; i < enqueryResponse.getResponseDTO().getErrors().size(); i++) {
                            String message = enqueryResponse.getResponseDTO().getErrors().get(i).getDescription() + "\n";
                            enqueryResponse.getResponseDTO().getMeta().getDescription();
                            DialogUtils2.showAlertDialog(getActivity(), new ConfirmDialogListener(this, 2), message, false);
                        }
                    }
                }
            } else {
                Toast.makeText(getActivity(), enqueryResponse.getmDescription(), Toast.LENGTH_SHORT).show();
            }
            // Every result that has meta reaches this log, including retries and unmatched codes,
            // which show nothing to the user.
            Bundle createBundle3 = AppHelpers.createBundle("View_MerOnb_FrBMerCnf_EnqFchIssue_Tst", "eventType", "View_MerOnb_FrBMerCnf_EnqFchIssue_Tst", "eventName");
            String eventName3 = "View_MerOnb_FrBMerCnf_EnqFchIssue_Tst".replaceAll(" ", "_");
            createBundle3.putString("version_name", "25.9.36");
            AppHelpers.logFirebaseEvent(OnBoardingApp.Companion, eventName3, createBundle3);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Logs a screen-view event each time the fragment resumes, so returning from another
        // screen counts again.
        Bundle createBundle = AppHelpers.createBundle("View_EdtPro_FrgBordMerConf_Screen", "eventType", "View_EdtPro_FrgBordMerConf_Screen", "eventName");
        String eventName = "View_EdtPro_FrgBordMerConf_Screen".replaceAll(" ", "_");
        createBundle.putString("version_name", "25.9.36");
        AppHelpers.logFirebaseEvent(OnBoardingApp.Companion, eventName, createBundle);
    }
}
