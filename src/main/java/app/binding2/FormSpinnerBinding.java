/*
 * Bundles the views of a form rooted at a RelativeLayout, including four Spinner fields, a submit
 * button, an image and three labels, so code that fills the spinners or handles the button works
 * through one object. Unlike the other bindings in this package it carries no mode field. The
 * constructor stores each argument once, and getRoot returns rootLayout.
 */
package app.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a form with four spinners, a button, an image and three labels.
 */
public final class FormSpinnerBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final Button submitButton;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final Spinner countrySpinner;

    @NonNull
    public final Spinner stateSpinner;

    @NonNull
    public final Spinner citySpinner;

    @NonNull
    public final Spinner typeSpinner;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView hintText;

    /**
     * The four Spinner parameters sit side by side in country, state, city, type order and are
     * assigned by name. A caller passing them in another order gets the wrong spinner behind each
     * field without any compile error.
     */
    public FormSpinnerBinding(
            @NonNull RelativeLayout rootLayout,
            @NonNull Button submitButton,
            @NonNull ImageView logoImage,
            @NonNull Spinner countrySpinner,
            @NonNull Spinner stateSpinner,
            @NonNull Spinner citySpinner,
            @NonNull Spinner typeSpinner,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull TextView hintText) {
        this.rootLayout = rootLayout;
        this.submitButton = submitButton;
        this.logoImage = logoImage;
        this.countrySpinner = countrySpinner;
        this.stateSpinner = stateSpinner;
        this.citySpinner = citySpinner;
        this.typeSpinner = typeSpinner;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.hintText = hintText;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
