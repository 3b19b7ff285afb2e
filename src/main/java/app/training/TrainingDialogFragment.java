/*
 * Non-cancelable dialog that prompts for product training. Proceed dismisses the dialog and
 * reports the choice through a background SubmitRequestTask. It then opens the next fragment
 * through the listener, unless a SIM binding error is found, in which case that error is posted as
 * a message instead. Skip works in two steps: the first tap shows the days left, and the second
 * dismisses and reports. The fragment registers with MainThreadHolder.mainThreadConsumer when its
 * view is created and unregisters when the view is destroyed.
 */
package app.training;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.MutableLiveData;

import com.zalmevex.apblib.response.ResponseError;
import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.MainThreadHolder;
import com.zalmevex.apblib.util.ThreadPools;
import com.pridelor.merchant.R;

import com.zalmevex.apblib.util.AppUtils2;

import app.tasks.SubmitRequestTask;

import java.lang.ref.WeakReference;

import app.requests.RequestBuilder;

public class TrainingDialogFragment extends DialogFragment implements View.OnClickListener {
    public View rootView;
    /**
     * Optional; when it is null, proceed still dismisses and reports but navigates nowhere.
     */
    public FragmentLoader listener;
    public TextView messageText;
    public TextView skipButton;
    public TextView timeText;
    public TextView productNameText;
    public LinearLayout timeLeftLayout;
    /**
     * Set by the first skip tap; it decides whether the next tap warns or dismisses.
     */
    public boolean skipped = false;

    /**
     * Builds a request with a random id, the default type and status, the device id and a
     * timestamp. The builder is handed to SubmitRequestTask on ThreadPools.executor, and the
     * returned future is ignored, so the click handler does not wait.
     */
    public final void submitTrainingData() {
        RequestBuilder builder = new RequestBuilder();
        builder.setRequestId(AppUtil.generateRandomId());
        builder.setDefaultType();
        builder.setDefaultStatus();
        builder.setDeviceId(com.zalmevex.apblib.util.AppUtils2.getDeviceId(getContext()));
        builder.setTimestamp();
        builder.build();
        ThreadPools.executor.submit(new SubmitRequestTask(builder));
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.btn_dialog_training_proceed) {
            // Dismissal comes first, so the dialog is gone even when navigation is refused because
            // of a SIM binding error.
            getDialog().dismiss();
            submitTrainingData();
            if (this.listener != null) {
                if (!com.zalmevex.apblib.util.AppUtils2.hasSimBindingError(new WeakReference<>(view.getContext()))) {
                    this.listener.loadFragment();
                    return;
                } else {
                    MutableLiveData errorLiveData = AppUtils2.errorLiveData;
                    AppUtils2.postErrorMessage(ResponseError.SIM_BINDING_ERROR.getMessage());
                    return;
                }
            }
            return;
        }
        if (view.getId() == R.id.btn_dialog_training_skip) {
            if (!this.skipped) {
                this.skipped = true;
                // Fills the days format with the trainingDayLeft preference, using 0 when it is
                // unset; a stored 5, for example, is passed as the format argument.
                this.timeText.setText(String.format(getString(R.string.days), Integer.valueOf(com.zalmevex.apblib.util.AppUtils2.getIntPreference(0, "trainingDayLeft"))));
                this.timeLeftLayout.setVisibility(View.VISIBLE);
                this.messageText.setText(R.string.training_msg_skip_left);
                return;
            }
            getDialog().dismiss();
            submitTrainingData();
            return;
        }
        // Close only dismisses; nothing is submitted and the listener is not called.
        if (view.getId() == R.id.close_btn) {
            getDialog().dismiss();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.dialog_training, (ViewGroup) null);
        // Feature 1 is Window.FEATURE_NO_TITLE, and requestFeature must be called before content
        // is added to the window.
        getDialog().getWindow().requestFeature(1);
        // Back presses and outside touches do not dismiss the dialog; only the buttons do.
        setCancelable(false);
        // Paired with the unregister in onDestroyView, so events are not delivered to a destroyed
        // view.
        MainThreadHolder.mainThreadConsumer.register(this);
        Typeface typeface = AppUtil.getPrimaryTypeface(getContext());
        Typeface typeface1 = AppUtil.getSecondaryTypeface(getContext());
        ((TextView) this.rootView.findViewById(R.id.tv_dialog_training_retailer)).setTypeface(typeface);
        this.messageText = (TextView) this.rootView.findViewById(R.id.tv_dialog_training_msg);
        this.messageText.setTypeface(typeface1);
        this.timeText = (TextView) this.rootView.findViewById(R.id.tv_dialog_training_days_left);
        this.timeText.setTypeface(typeface);
        this.skipButton = (TextView) this.rootView.findViewById(R.id.btn_dialog_training_skip);
        this.skipButton.setTypeface(typeface1);
        this.productNameText = (TextView) this.rootView.findViewById(R.id.tv_dialog_training_product_name);
        ((Button) this.rootView.findViewById(R.id.btn_dialog_training_proceed)).setTypeface(typeface);
        this.rootView.findViewById(R.id.btn_dialog_training_proceed).setOnClickListener(this);
        this.timeLeftLayout = (LinearLayout) this.rootView.findViewById(R.id.ll_dialog_training_timeLeft);
        ((ImageView) this.rootView.findViewById(R.id.close_btn)).setOnClickListener(this);
        this.skipButton.setVisibility(View.GONE);
        if (getArguments() != null) {
            // The text comes from the product_name argument; without arguments it keeps its layout
            // value.
            this.productNameText.setText(getArguments().getString("product_name"));
        }
        return this.rootView;
    }

    @Override // androidx.fragment.app.DialogFragment, androidx.fragment.app.Fragment
    public final void onDestroyView() {
        super.onDestroyView();
        MainThreadHolder.mainThreadConsumer.unregister(this);
    }
}
