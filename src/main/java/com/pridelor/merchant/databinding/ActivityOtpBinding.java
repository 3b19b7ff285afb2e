package com.pridelor.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridelor.merchant.R;

/**
 * The views of activity_otp: the greeting and the container the login fragments go in.
 */
public final class ActivityOtpBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final FrameLayout frameContainer;

  public final TextView tvGreetingMsg;

  private ActivityOtpBinding(LinearLayout rootView, FrameLayout frameContainer, TextView tvGreetingMsg) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
    this.tvGreetingMsg = tvGreetingMsg;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityOtpBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityOtpBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_otp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  // A missing view is reported with its resource name.
  public static ActivityOtpBinding bind(View rootView) {
    int id = R.id.frame_container;
    FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
    if (frameContainer != null) {
      id = R.id.tv_greeting_msg;
      TextView tvGreetingMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvGreetingMsg != null) {
        return new ActivityOtpBinding((LinearLayout) rootView, frameContainer, tvGreetingMsg);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
