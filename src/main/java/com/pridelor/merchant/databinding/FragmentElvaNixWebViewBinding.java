package com.pridelor.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridelor.merchant.R;

/**
 * Binds fragment_elva_nix_web_view.xml.
 */
public final class FragmentElvaNixWebViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout elvaNixWebLayout;

    @NonNull
    public final WebView webView;

    @NonNull
    public final ConstraintLayout elvaNixQrLayout;

    public FragmentElvaNixWebViewBinding(@NonNull LinearLayout rootView,
            @NonNull ConstraintLayout elvaNixWebLayout,
            @NonNull WebView webView,
            @NonNull ConstraintLayout elvaNixQrLayout) {
        this.rootView = rootView;
        this.elvaNixWebLayout = elvaNixWebLayout;
        this.webView = webView;
        this.elvaNixQrLayout = elvaNixQrLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentElvaNixWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_elva_nix_web_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Every view is required; the first one missing is named in a NullPointerException.
     */
    @NonNull
    public static FragmentElvaNixWebViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.elva_nix_web_layout;
            ConstraintLayout elvaNixWebLayout = ViewBindings.findChildViewById(rootView, id);
            if (elvaNixWebLayout == null) {
                break missingId;
            }

            id = R.id.web_view;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            id = R.id.elva_nix_qr_layout;
            ConstraintLayout elvaNixQrLayout = ViewBindings.findChildViewById(rootView, id);
            if (elvaNixQrLayout == null) {
                break missingId;
            }

            return new FragmentElvaNixWebViewBinding((LinearLayout) rootView, elvaNixWebLayout, webView, elvaNixQrLayout);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
