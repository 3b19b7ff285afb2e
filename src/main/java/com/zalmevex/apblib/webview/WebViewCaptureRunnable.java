/*
 * Runnable that forwards a face-capture outcome, made of a response, a data string and an integer
 * code, to one of two CommonWebViewFragment handlers. The mode is fixed by whichever constructor
 * is used, so callers pick the handler through argument order alone. Both constructors fill the
 * same four fields; only the mode differs.
 */
package com.zalmevex.apblib.webview;

import com.garnerex.core.faceauth.model.CaptureResponse;

public final class WebViewCaptureRunnable implements Runnable {
    public final int mode;
    public final String data;
    public final int code;
    public final CaptureResponse captureResponse;
    public final CommonWebViewFragment fragment;

    /**
     * This argument order sets mode 0, which routes the capture to the face PID error handler.
     */
    public WebViewCaptureRunnable(String str, int i, CaptureResponse captureResponse, CommonWebViewFragment commonWebViewFragment) {
        this.mode = 0;
        this.data = str;
        this.code = i;
        this.captureResponse = captureResponse;
        this.fragment = commonWebViewFragment;
    }

    @Override
    public final void run() {
        int i = this.mode;
        int i2 = this.code;
        String str = this.data;
        CommonWebViewFragment commonWebViewFragment = this.fragment;
        CaptureResponse captureResponse = this.captureResponse;
        // The fields are passed unchanged; the two handlers differ only in which one receives
        // them.
        switch (i) {
            case 0:
                CommonWebViewFragment.sendFacePidErrorToWebView(captureResponse, commonWebViewFragment, str, i2);
                return;
            default:
                CommonWebViewFragment.onFaceDataResultOnUiThread(captureResponse, commonWebViewFragment, str, i2);
                return;
        }
    }

    /**
     * This argument order sets mode 1, which routes the capture to the UI-thread face result
     * handler.
     */
    public WebViewCaptureRunnable(CaptureResponse captureResponse, CommonWebViewFragment commonWebViewFragment, String str, int i) {
        this.mode = 1;
        this.captureResponse = captureResponse;
        this.fragment = commonWebViewFragment;
        this.data = str;
        this.code = i;
    }
}
