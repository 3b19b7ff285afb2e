/*
 * Key listener for GarroRoCodeFragment. Mode 0 lets the back key close the camera view, and any
 * other mode guards the "+91 " prefix of the mobile number field against deletion and insertion.
 */
package app.onboarding2;

import android.view.KeyEvent;
import android.view.View;

public final class PhoneKeyListener implements View.OnKeyListener {
    public final int mode;public final GarroRoCodeFragment host;

    public PhoneKeyListener(GarroRoCodeFragment host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        GarroRoCodeFragment host;
        switch (mode) {
            // Back is consumed only when the camera layout is showing. That press swaps back to
            // the parent layout, and otherwise back keeps its normal behaviour.
            case 0:
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                host = this.host;
                if (host.cameraLayout.getVisibility() != View.VISIBLE) {
                    return false;
                }
                host.cameraLayout.setVisibility(View.GONE);
                host.parentLayout.setVisibility(View.VISIBLE);
                return true;
            default:
                host = this.host;
                // Returning true consumes the key. Delete with the cursor at index 4 or less would
                // erase part of "+91 ", so it is swallowed.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (host.mobileNumberInput.getSelectionStart() <= 4) {
                        return true;
                    }
                } else if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9 &&
                        host.mobileNumberInput.getText().toString().length() >= 4 &&
                        host.mobileNumberInput.getSelectionStart() <= 4) {
                    // Digits are blocked while the cursor sits inside or right after the prefix.
                    // For example, with "+91 98" and the cursor at 4, a digit key is dropped.
                    return true;
                }
                return false;
        }
    }
}
