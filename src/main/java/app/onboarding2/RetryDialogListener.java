/*
 * Dialog button listener for GarroRoCodeFragment's QR scanner that either restarts scanning or
 * closes the activity after dismissing the dialog.
 */
package app.onboarding2;

import android.content.DialogInterface;

public final class RetryDialogListener implements DialogInterface.OnClickListener {
    public final boolean finishOnCancel;public final GarroRoCodeFragment host;

    public RetryDialogListener(GarroRoCodeFragment host, boolean finishOnCancel) {
        this.host = host;
        this.finishOnCancel = finishOnCancel;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        boolean rescan = finishOnCancel;
        GarroRoCodeFragment host = this.host;
        // Despite the field name, false finishes the activity and true resumes the camera preview.
        if (!rescan) {
            host.getActivity().finish();
        } else {
            host.qrScanner.resumeCameraPreview(host);
            // The fragment is registered again as the result handler, so the next scanned code is
            // delivered back to it.
            host.qrScanner.setResultHandler(host);
        }
    }
}
