/*
 * Key listener for EnquireVpaFragment. Mode 0 never consumes a key, and any other mode stops
 * delete and digit keys from altering the "+91 " prefix of the mobile number field.
 */
package app.onboarding2;

import android.view.KeyEvent;
import android.view.View;

public final class PinKeyListener implements View.OnKeyListener {
    public final int mode;public final EnquireVpaFragment host;

    public PinKeyListener(EnquireVpaFragment host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        switch (mode) {
            case 0:
                return false;
            default:
                EnquireVpaFragment host = this.host;
                // With the cursor at index 4 or less, delete is swallowed, and a digit is
                // swallowed once the text holds at least the 4 prefix characters.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (host.mobileNumberInput.getSelectionStart() <= 4) {
                        return true;
                    }
                } else if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9 &&
                        host.mobileNumberInput.getText().toString().length() >= 4 &&
                        host.mobileNumberInput.getSelectionStart() <= 4) {
                    return true;
                }
                return false;
        }
    }
}
