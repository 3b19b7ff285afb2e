package com.bumptech.glide;

import android.view.View;

/**
 * View helper of the app's screens.
 */
public final class c_2 {

    private c_2() {
    }

    /** Shows view when visible is true, otherwise hides it as GONE. */
    public static void m(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
