/*
 * Collects a PAN, validates its format, then submits it with caller-supplied summary fields as a
 * PanRequest and waits for the reply before reporting to a PanNumberListener. onClick builds the
 * JSON body from the field and the arguments bundle, then shows a progress dialog. onPANValidated
 * is an EventBus subscriber: it hides the progress, then either passes the PAN on and dismisses
 * the dialog, or shows the server error on the field.
 */
package app.dialog2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.zalmevex.apblib.response.APBCommonResponse;
import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.DialogUtil;
import com.zalmevex.apblib.util.MainThreadHolder;
import com.pridelor.merchant.R;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import events.ResponseEvent;
import requests.PanRequest;
import org.greenrobot.eventbus.Subscribe;
import pan.PanNumberListener;

public class PanDialog extends DialogFragment implements View.OnClickListener {

    public View rootView;
    public PanNumberListener listener;
    public TextInputLayout inputLayout;
    public final String hint;

    public PanDialog() {
        hint = "";
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_pan, null);
        // Paired with MainThreadHolder.INSTANCE.f(this) in onDestroyView, so the two calls bracket
        // the view's lifetime.
        MainThreadHolder.INSTANCE.d(this);

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        rootView.findViewById(R.id.btn_dialog_cancel).setOnClickListener(this);
        rootView.findViewById(R.id.btn_dialog_proceed).setOnClickListener(this);
        inputLayout = (TextInputLayout) rootView.findViewById(R.id.input_layout_dialog_pan);
        if (!TextUtils.isEmpty(hint)) {
            inputLayout.setHint(hint);
        }
        ((Button) rootView.findViewById(R.id.btn_dialog_proceed)).setTypeface(AppUtil.getPrimaryTypeface(getContext()));
        ((Button) rootView.findViewById(R.id.btn_dialog_cancel)).setTypeface(AppUtil.getPrimaryTypeface(getContext()));
        inputLayout.getEditText().requestFocus();

        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        MainThreadHolder.INSTANCE.f(this);
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.btn_dialog_cancel) {
            dismiss();
        } else if (v.getId() == R.id.btn_dialog_proceed) {
            if (!AppUtil.validatePanField(inputLayout, getString(R.string.err_invalid_pan),
                    getString(R.string.err_empty_pan)))
                return;

            // Nothing is sent unless the arguments hold an EXTRA_SUMMARY_DATA map; without it, the
            // tap does nothing after validation.
            Bundle umarg = getArguments();
            if (umarg != null) {
                HashMap<String, String> areaData = (HashMap<String, String>) umarg.getSerializable("EXTRA_SUMMARY_DATA");
                if (areaData != null) {
                    JsonObject data = new JsonObject();
                    // panNumber goes in first, so a summary entry with the same key replaces it,
                    // because addProperty overwrites. Entries with empty values are skipped; for
                    // example, {"a":"1","b":""} adds only a.
                    data.addProperty("panNumber", inputLayout.getEditText().getText().toString().trim());
                    for (Map.Entry<String, String> param : areaData.entrySet()) {
                        if (!param.getValue().isEmpty()) {
                            String key = param.getKey();
                            String val = param.getValue();
                            data.addProperty(key, val);
                        }
                    }
                    if (umarg.getString("EXTRA_UNIQUE_REFERENCE") != null) {
                        String paymentRefNo = umarg.getString("EXTRA_UNIQUE_REFERENCE");
                        data.addProperty("paymentRefNo", paymentRefNo);
                    }
                    // Progress is shown before the request and is dismissed only in
                    // onPANValidated.
                    DialogUtil.showProgress(getActivity());
                    new PanRequest(data).execute();
                }
            }
        }
    }

    /**
     * Runs for any ResponseEvent posted to a bus this fragment is registered with, and casts its
     * response to APBCommonResponse. The PAN is read again from the field, so the listener gets
     * the field's text at the time of the reply.
     */
    @Subscribe
    public void onPANValidated(ResponseEvent responseEvent) {
        DialogUtil.dismissProgress();
        APBCommonResponse response = (APBCommonResponse) responseEvent.response;
        if (response.isSuccessful()) {
            listener.onPanNumberEntered(inputLayout.getEditText().getText().toString().trim());
            dismiss();
        } else {
            AppUtil.showLayoutError(inputLayout, response.getErrorMessage());
        }
    }
}
