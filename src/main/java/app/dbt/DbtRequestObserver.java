/*
 * RxJava Single observer for requests made by a DbtDetailsFragment, with type choosing how a
 * result is handled. Every subscription goes into the owner's disposables, and every success value
 * is cast to APBCommonResponse and passed to handleResponse, which dispatches by type. Types 0 and
 * 1 only toast the error message of an unsuccessful response. Any other type is the OTP step.
 * There, code "DBT001" marks the request as pending, records a pending dbtAction and replaces the
 * current screen with a consent fragment, and any other failure is toasted; the OTP field is then
 * cleared. Errors are toasted, and the OTP type also clears the OTP field.
 */
package app.dbt;

import ai.dalnelin.androidsdk.NullOnlyCast;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zalmevex.apblib.response.APBCommonResponse;
import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.ResourceUtils;
import com.pridelor.merchant.R;

import app.analytics.CommonUtils2;
import com.zalmevex.apblib.util.AppUtils2;

import io.reactivex.SingleObserver;

import io.reactivex.disposables.Disposable;

public final class DbtRequestObserver
    implements SingleObserver
{
    /**
     * 0 routes to handleFirstResponse and 1 routes to handleSecondResponse; any other value routes
     * to handleOtpResponse.
     */
    public final int type;
    public final DbtDetailsFragment owner;

    public DbtRequestObserver(DbtDetailsFragment dbtdetailsfragment, int i)
    {
        type = i;
        owner = dbtdetailsfragment;
    }

    private final void handleFirstResponse(APBCommonResponse apbcommonresponse)
    {
        if (apbcommonresponse.isSuccessful())
        {
            // A successful payload is never usable here: a non-null one fails the cast, otherwise this throws.
            NullOnlyCast.m(apbcommonresponse.getData());
            throw null;
        }
        AppUtil.showTopToast(apbcommonresponse.getErrorMessage());
    }

    private final void handleSecondResponse(APBCommonResponse apbcommonresponse)
    {
        if (apbcommonresponse.isSuccessful())
        {
            // A successful payload is never usable here: a non-null one fails the cast, otherwise this throws.
            NullOnlyCast.m(apbcommonresponse.getData());
            throw null;
        }
        AppUtil.showTopToast(apbcommonresponse.getErrorMessage());
    }

    private final void handleOtpResponse(APBCommonResponse apbcommonresponse)
    {
        if (apbcommonresponse.isSuccessful())
        {
            // A successful payload is never usable here: a non-null one fails the cast, otherwise this throws.
            NullOnlyCast.m(apbcommonresponse.getData());
            throw null;
        }
        // "DBT001" is treated as a pending request rather than a failure, so the user goes to the
        // consent screen instead of seeing a toast.
        boolean flag = apbcommonresponse.getCode().equals("DBT001");
        DbtDetailsFragment dbtdetailsfragment = owner;
        if (flag)
        {
            // The pending action string follows whether the owner is linking or delinking, and it
            // is written back to the owner before being copied into the bundle.
            if (dbtdetailsfragment.isLinkAction())
            {
                dbtdetailsfragment.dbtAction = "DBT_LINK_REQUEST_IN_PROGRESS";
            } else
            {
                dbtdetailsfragment.dbtAction = "DBT_DELINK_REQUEST_IN_PROGRESS";
            }
            String title = ResourceUtils.getString(R.string.linking_delinking_pending);
            String description = apbcommonresponse.getMetaDescription();
            String customerMsisdn = AppUtils2.getInputText(dbtdetailsfragment.customerNumberLayout);
            String dbtAction = dbtdetailsfragment.dbtAction;
            Boolean sweepAccountFlag = dbtdetailsfragment.sweepAccountFlag;
            Fragment fragment = new DbtSsfbConsentFragment();
            // The MSISDN is read from the owner's customer number input at this point, so it
            // carries whatever the field holds when the response arrives.
            Bundle bundle = CommonUtils2.bundleOfPairs("customerMsisdn", customerMsisdn, "customerID", "");
            bundle.putString("dbtAction", dbtAction);
            bundle.putString("dbtRefToken", null);
            bundle.putString("title", title);
            bundle.putString("description", description);
            // The key is only put when the owner's Boolean is non-null, so the consent screen sees
            // the key absent, not false, when the flag was never set.
            if (sweepAccountFlag != null)
            {
                sweepAccountFlag.booleanValue();
                bundle.putBoolean("sweepAccountFlag", sweepAccountFlag);
            }
            fragment.setArguments(bundle);
            // The no-argument popBackStack removes only the top back-stack entry; the consent
            // fragment then replaces the container and is recorded under "fingerprint".
            dbtdetailsfragment.getActivity().getSupportFragmentManager().popBackStack();
            dbtdetailsfragment.getActivity().getSupportFragmentManager().beginTransaction().addToBackStack("fingerprint").replace(R.id.frag_container, fragment).commit();
        } else
        {
            AppUtil.showTopToast(apbcommonresponse.getErrorMessage());
        }
        // Runs after both the pending branch and the plain-failure branch, so the OTP input is
        // emptied after every unsuccessful OTP response.
        dbtdetailsfragment.otpLayout.getEditText().setText("");
    }

    /**
     * Java matches case labels regardless of their order, so listing default first still sends 0
     * and 1 to their own handlers.
     */
    public final void handleResponse(APBCommonResponse apbcommonresponse)
    {
        switch (type)
        {
        default:
            handleOtpResponse(apbcommonresponse);
            return;

        case 0:
            handleFirstResponse(apbcommonresponse);
            return;

        case 1: // '\001'
            handleSecondResponse(apbcommonresponse);
            break;
        }
    }

    /**
     * All types toast the throwable's message; only types other than 0 and 1 also clear the OTP
     * input.
     */
    public final void onError(Throwable throwable)
    {
        switch (type)
        {
        default:
            AppUtil.showTopToast(throwable.getMessage());
            owner.otpLayout.getEditText().setText("");
            return;

        case 0:
            AppUtil.showTopToast(throwable.getMessage());
            return;

        case 1: // '\001'
            AppUtil.showTopToast(throwable.getMessage());
            return;
        }
    }

    /**
     * Type 0 falls to default here, so every type adds the subscription to the owner's
     * disposables.
     */
    public final void onSubscribe(Disposable disposable)
    {
        switch (type)
        {
        default:
            owner.disposables.add(disposable);
            return;

        case 2: // '\002'
            owner.disposables.add(disposable);
            return;

        case 1: // '\001'
            owner.disposables.add(disposable);
            break;
        }
    }

    /**
     * Every type takes the same path: the result is cast to APBCommonResponse, which throws
     * ClassCastException for any other type, and handed to handleResponse.
     */
    public final void onSuccess(Object response)
    {
        switch (type)
        {
        default:
            handleResponse((APBCommonResponse)response);
            return;

        case 2: // '\002'
            handleResponse((APBCommonResponse)response);
            return;

        case 1: // '\001'
            handleResponse((APBCommonResponse)response);
            break;
        }
    }
}
