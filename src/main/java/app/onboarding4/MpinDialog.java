/*
 * Collects a four-character mPIN to authorise onboarding for a customer whose number and
 * AadhaarBlock arrive as fragment arguments. On submit it checks location permission, location
 * settings and two more checks, then builds an AuthRequestDTO and submits an MpinAuthRequest to a
 * background executor while a progress dialog shows. The result comes back as an MpinEvent through
 * the subscriber registry that the dialog joins in onCreateView and leaves in onDestroyView. On
 * success the listener, cast to CustomerSummaryFragment, submits onboarding. On failure the dialog
 * either stays open for another try or closes and reports through that fragment.
 */
package app.onboarding4;

import android.Manifest;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.api.request.MpinAuthRequest;
import app.auth.session.AuthRequestDTO;
import app.auth.session.SessionHolder;
import app.config.MerchantOptions;
import app.onboarding.CustomerSummaryFragment;

import com.zalmevex.apblib.onboarding.dto.AadhaarBlock;
import com.zalmevex.apblib.response.meta.MetaResponse;
import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.DialogUtil;
import com.zalmevex.apblib.util.MainThreadHolder;
import com.zalmevex.apblib.util.PermissionUtils;
import com.zalmevex.apblib.util.ThreadPools;
import com.pridelor.merchant.R;
import com.bumptech.glide.LocationChecks;
import com.google.android.material.textfield.TextInputLayout;

import app.events.MpinEvent;

import org.greenrobot.eventbus.Subscribe;

public class MpinDialog extends DialogFragment implements View.OnClickListener
{

    public View view;
    public TextInputLayout mpinLayout;
    public AadhaarBlock aadhaarBlock;
    /**
     * Must be a CustomerSummaryFragment, because onMpinVerified casts it to that type on success
     * and on failures that close the dialog.
     */
    public ConsentListener listener;
    public String customerNumber;
    @Override
    public final View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_onboard_mpin, null);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Not cancellable, so it closes only through the cancel button or the result handler.
        setCancelable(false);
        // This registration pairs with the unregister in onDestroyView; without it onMpinVerified
        // is never delivered.
        MainThreadHolder.mainThreadConsumer.register(this);
        Bundle bundle=getArguments();
        Typeface tondoRegular=AppUtil.getTondoRegularFont(getContext());
        // The arguments must carry customerNumber and aadhaarBlock; a missing bundle or block
        // throws when aadhaarBlock.customerType is read below.
        customerNumber = bundle.getString("customerNumber");
        aadhaarBlock =  bundle.getParcelable("aadhaarBlock");
        mpinLayout = (TextInputLayout) view.findViewById(R.id.input_layout_dialog_onboardmpin);
        AppUtil.applyLayoutTypeface(mpinLayout, tondoRegular);
        // The message text shown depends on what AadhaarBlock.isSba returns for the customer type.
        if(AadhaarBlock.isSba(aadhaarBlock.customerType)) {
            ((TextView) view.findViewById(R.id.text_view_message)).setText(R.string.thank_you_You_will_be_re);
        }
        else{
            ((TextView) view.findViewById(R.id.text_view_message)).setText(R.string.wallet_retailer_concent);
        }
        Button btnSubmit = (Button) view.findViewById(R.id.btn_dialog_onboardmpin_submit);
        btnSubmit.setTypeface(tondoRegular);
        btnSubmit.setOnClickListener(this);
        Button btnCancel = (Button) view.findViewById(R.id.btn_dialog_onboard_mpin_cancel);

        btnCancel.setTypeface(tondoRegular);
        btnCancel.setOnClickListener(this);
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        MainThreadHolder.mainThreadConsumer.unregister(this);
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.btn_dialog_onboardmpin_submit) {
            // If permission or location services fail, the target fragment gets onActivityResult
            // with result code 101 and the activity's intent, and the dialog stays open.
            if (PermissionUtils.isPermissionGranted(getActivity(),Manifest.permission.ACCESS_FINE_LOCATION) && AppUtil.isLocationEnabled(getActivity())) {
            // If either of these checks fails, an error dialog is shown and no request is sent.
            if (LocationChecks.i() && LocationChecks.j()) {
                // A request is built only when this returns true for an exact length of 4; the two
                // strings are the error messages it is given.
                if (AppUtil.validateExactLength(mpinLayout, "Enter mPIN", "Enter correct length mPIN", 4)) {
                    AuthRequestDTO authRequestDTO = new AuthRequestDTO();
                    authRequestDTO.setCustType(aadhaarBlock.customerType);
                    authRequestDTO.setAuthTypeMpin();
                    // The entered mPIN is trimmed before it is sent.
                    authRequestDTO.setAuthValue(mpinLayout.getEditText().getText().toString().trim());
                    authRequestDTO.setUserSegmentScm();
                    authRequestDTO.setCustomerId(customerNumber);
                    authRequestDTO.setFeSessionId(SessionHolder.feSessionId);
                    authRequestDTO.setVer(MerchantOptions.versionName);
                    // The progress dialog stays up until onMpinVerified calls dismissProgress.
                    DialogUtil.showProgress(getActivity());
                    // Runs off the main thread; the outcome arrives later as an MpinEvent.
                    ThreadPools.cpuBoundExecutor.submit(new MpinAuthRequest(authRequestDTO));

                }


            } else {
                AppUtil.showErrorDialog(getContext(), getString(R.string.latlon_not_match));
            }
            } else {
                Intent i = getActivity().getIntent();
                getTargetFragment().onActivityResult(getTargetRequestCode(), 101, i);

            }
        } else if (v.getId() == R.id.btn_dialog_onboard_mpin_cancel) {
            dismiss();
        }
    }

    @Subscribe
    public void onMpinVerified(MpinEvent event)
    {
        // The spinner is removed first, so every branch below starts without it.
        DialogUtil.dismissProgress();
        MetaResponse meta=event.response;
        if(meta.isSuccessful())
        {
            ((CustomerSummaryFragment) listener).submitOnboarding();
            dismiss();

        }
        else
        {
            String errorCode = meta.getErrorCode();
            // a prefixed error code is compared by the part after its last underscore
            String code;
            if (AppUtil.isNotEmpty(errorCode)) {
                // For example, "ABC_4702" becomes "4702"; a code with no underscore is kept whole,
                // because lastIndexOf returns -1 and substring(0) is the full string.
                code = errorCode.substring(errorCode.lastIndexOf('_') + 1);
            } else {
                code = errorCode;
            }
            // A code in this set, or a timeout, counts as retryable: the field is cleared and the
            // message shown on it while the dialog stays open. A null code never matches the set.
            boolean invlaidMpin = errorCode != null && (code.equals("4706") || code.equals("4703") || code.equals("4702")
                    || code.equals("4711") || code.equals("4704") || code.equals("5900"));
            if(invlaidMpin || meta.isRequestTimeOut())
            {
                mpinLayout.getEditText().setText("");
                AppUtil.showLayoutError(mpinLayout,meta.getMessageText());
            }
            else {
                // Any other failure closes the dialog and passes the message to the fragment.
                dismiss();
                CustomerSummaryFragment fragment = (CustomerSummaryFragment) listener;
                // The fragment's authStarted flag is reset before its error is shown.
                fragment.setAuthStarted(false);
                fragment.showResultError(meta.getMessageText());
            }
        }
    }
}
