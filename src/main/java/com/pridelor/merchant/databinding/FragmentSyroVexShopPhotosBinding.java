package com.pridelor.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridelor.merchant.R;

/**
 * Binds fragment_syro_vex_shop_photos.xml.
 */
public final class FragmentSyroVexShopPhotosBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView outsideCameraImg;

    @NonNull
    public final ImageView imgOutside;

    @NonNull
    public final Button btnRetakeOutside;

    @NonNull
    public final ImageView insideCameraImg;

    @NonNull
    public final ImageView imgInside;

    @NonNull
    public final Button btnRetakeInside;

    @NonNull
    public final ImageView qrViewCameraImg;

    @NonNull
    public final ImageView imgQrPlaceAtShop;

    @NonNull
    public final Button btnRetakeQrView;

    @NonNull
    public final Button btnUpload;

    @NonNull
    public final Button btnNext;

    public FragmentSyroVexShopPhotosBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView outsideCameraImg,
            @NonNull ImageView imgOutside,
            @NonNull Button btnRetakeOutside,
            @NonNull ImageView insideCameraImg,
            @NonNull ImageView imgInside,
            @NonNull Button btnRetakeInside,
            @NonNull ImageView qrViewCameraImg,
            @NonNull ImageView imgQrPlaceAtShop,
            @NonNull Button btnRetakeQrView,
            @NonNull Button btnUpload,
            @NonNull Button btnNext) {
        this.rootView = rootView;
        this.outsideCameraImg = outsideCameraImg;
        this.imgOutside = imgOutside;
        this.btnRetakeOutside = btnRetakeOutside;
        this.insideCameraImg = insideCameraImg;
        this.imgInside = imgInside;
        this.btnRetakeInside = btnRetakeInside;
        this.qrViewCameraImg = qrViewCameraImg;
        this.imgQrPlaceAtShop = imgQrPlaceAtShop;
        this.btnRetakeQrView = btnRetakeQrView;
        this.btnUpload = btnUpload;
        this.btnNext = btnNext;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSyroVexShopPhotosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_syro_vex_shop_photos, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Every view is required; the first one missing is named in a NullPointerException.
     */
    @NonNull
    public static FragmentSyroVexShopPhotosBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.outside_camera_img;
            ImageView outsideCameraImg = ViewBindings.findChildViewById(rootView, id);
            if (outsideCameraImg == null) {
                break missingId;
            }

            id = R.id.img_outside;
            ImageView imgOutside = ViewBindings.findChildViewById(rootView, id);
            if (imgOutside == null) {
                break missingId;
            }

            id = R.id.btn_retake_outside;
            Button btnRetakeOutside = ViewBindings.findChildViewById(rootView, id);
            if (btnRetakeOutside == null) {
                break missingId;
            }

            id = R.id.inside_camera_img;
            ImageView insideCameraImg = ViewBindings.findChildViewById(rootView, id);
            if (insideCameraImg == null) {
                break missingId;
            }

            id = R.id.img_inside;
            ImageView imgInside = ViewBindings.findChildViewById(rootView, id);
            if (imgInside == null) {
                break missingId;
            }

            id = R.id.btn_retake_inside;
            Button btnRetakeInside = ViewBindings.findChildViewById(rootView, id);
            if (btnRetakeInside == null) {
                break missingId;
            }

            id = R.id.qr_view_camera_img;
            ImageView qrViewCameraImg = ViewBindings.findChildViewById(rootView, id);
            if (qrViewCameraImg == null) {
                break missingId;
            }

            id = R.id.img_qr_place_at_shop;
            ImageView imgQrPlaceAtShop = ViewBindings.findChildViewById(rootView, id);
            if (imgQrPlaceAtShop == null) {
                break missingId;
            }

            id = R.id.btn_retake_qr_view;
            Button btnRetakeQrView = ViewBindings.findChildViewById(rootView, id);
            if (btnRetakeQrView == null) {
                break missingId;
            }

            id = R.id.btn_upload;
            Button btnUpload = ViewBindings.findChildViewById(rootView, id);
            if (btnUpload == null) {
                break missingId;
            }

            id = R.id.btn_next;
            Button btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            return new FragmentSyroVexShopPhotosBinding((ConstraintLayout) rootView, outsideCameraImg, imgOutside, btnRetakeOutside, insideCameraImg, imgInside, btnRetakeInside, qrViewCameraImg, imgQrPlaceAtShop, btnRetakeQrView, btnUpload, btnNext);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
