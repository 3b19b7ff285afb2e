package com.pridelor.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridelor.merchant.R;

/**
 * Binds activity_otp.xml.
 */
public final class ActivityOtpBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvGreetingMsg;

    public ActivityOtpBinding(@NonNull LinearLayout rootView, @NonNull TextView tvGreetingMsg) {
        this.rootView = rootView;
        this.tvGreetingMsg = tvGreetingMsg;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOtpBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_otp, null, false));
    }

    /**
     * Every view is required; the first one missing is named in a NullPointerException.
     */
    @NonNull
    public static ActivityOtpBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tv_greeting_msg;
            TextView tvGreetingMsg = ViewBindings.findChildViewById(rootView, id);
            if (tvGreetingMsg == null) {
                break missingId;
            }

            return new ActivityOtpBinding((LinearLayout) rootView, tvGreetingMsg);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
