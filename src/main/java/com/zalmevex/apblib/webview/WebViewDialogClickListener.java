/*
 * Dialog click listener that forwards each click to a CommonWebViewFragment handler chosen by
 * mode, passing the dialog and clicked button through unchanged.
 */
package com.zalmevex.apblib.webview;

import android.content.DialogInterface;

public final class WebViewDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final CommonWebViewFragment fragment;

    public WebViewDialogClickListener(CommonWebViewFragment commonWebViewFragment, int i) {
        this.mode = i;
        this.fragment = commonWebViewFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Mode 0 handles the permission-settings choice; any other mode is treated as the OK
        // button.
        switch (this.mode) {
            case 0:
                CommonWebViewFragment.onPermissionSettingsClick(this.fragment, dialogInterface, i);
                return;
            default:
                CommonWebViewFragment.onOkButtonClick(this.fragment, dialogInterface, i);
                return;
        }
    }
}
