/*
 * Runnable that carries a BankDetailFragment and, when run, passes it to one of two static entry
 * points, chosen by the int fixed at construction.
 */
package com.ralbevex.onboarding.ui;

public final class BankEnquiryRunnable implements Runnable {
    public final BankDetailFragment fragment;
    // Chooses the handler that the callback is forwarded to.
    public final int switching_field;

    public BankEnquiryRunnable(BankDetailFragment bankDetailFragment, int i) {
        this.switching_field = i;
        this.fragment = bankDetailFragment;
    }

    @Override
    public final void run() {
        switch (this.switching_field) {
            case 0:
                BankDetailFragment$observeEnquiry$1.runEnquiry(this.fragment);
                return;
            // Every value other than 0 takes this branch, so 1 and 7 behave the same.
            default:
                BankDetailFragment$observeEnquiryCloseAndCreate$1.runEnquiryCreateAndClose(this.fragment);
                return;
        }
    }
}
