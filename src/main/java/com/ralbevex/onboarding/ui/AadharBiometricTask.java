/*
 * Runnable that defers one of two static calls on AadharBiometricFragment, picking the call by the
 * int fixed at construction and handing over the stored target.
 */
package com.ralbevex.onboarding.ui;

import android.widget.ImageView;

public final class AadharBiometricTask implements Runnable {
    // Chooses the handler that the callback is forwarded to.
    public final int switching_field;
    /**
     * Must be an ImageView when switching_field is 0 and an AadharBiometricFragment for any other
     * value, or run throws ClassCastException.
     */
    public final Object target;

    public AadharBiometricTask(Object obj, int i) {
        this.switching_field = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.switching_field) {
            case 0:
                AadharBiometricFragment.setFingerPrintImage((ImageView) this.target);
                return;
            default:
                AadharBiometricFragment.observeScannerReady((AadharBiometricFragment) this.target);
                return;
        }
    }
}
