/*
 * Runs after a Handler delay and submits a new EnquiryTask to the shared executor. Mode 0 first
 * shows a progress dialog; the fragment posts it for the first enquiry. Any other mode only
 * submits.
 */
package app.onboarding2;

import app.bridge3.ExecutorHolder;
import app.log.DialogUtils2;
import app.onboarding3.EnquiryTask;

public final class DelayedFetchTask implements Runnable {

    public final MerchantConfirmationFragment owner;
    public final int mode;

    public DelayedFetchTask(MerchantConfirmationFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        MerchantConfirmationFragment owner = this.owner;
        switch (this.mode) {
            case 0:
                DialogUtils2.showProgressDialog(owner.getActivity());
                ExecutorHolder.executor.submit(new EnquiryTask());
                break;
            // The retry path skips the dialog because onEnqueryFetched shows one before it posts
            // this task with mode 1.
            default:
                ExecutorHolder.executor.submit(new EnquiryTask());
                break;
        }
    }
}
