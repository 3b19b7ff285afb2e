/*
 * Runnable that runs one of two CommonWebViewFragment actions against the stored fragment, chosen
 * by mode.
 */
package com.zalmevex.apblib.webview;

public final class WebViewActionRunnable implements Runnable {
    public final int mode;
    public final CommonWebViewFragment fragment;

    public WebViewActionRunnable(CommonWebViewFragment commonWebViewFragment, int i) {
        this.mode = i;
        this.fragment = commonWebViewFragment;
    }

    @Override
    public final void run() {
        int i = this.mode;
        CommonWebViewFragment commonWebViewFragment = this.fragment;
        // Only mode 1 signals that the biometric scan is ready. Every other value, including 0,
        // runs the timer-expired handler.
        switch (i) {
            case 1:
                CommonWebViewFragment.onBiometricScanReady(commonWebViewFragment);
                return;
            default:
                CommonWebViewFragment.onTimerExpired(commonWebViewFragment);
                return;
        }
    }
}
