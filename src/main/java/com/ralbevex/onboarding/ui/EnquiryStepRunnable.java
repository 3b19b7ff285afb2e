/*
 * Stateless Runnable that calls a static no-argument method on EnquiryObserver when built with 0,
 * and on CloseAndCreateObserver for any other value.
 */
package com.ralbevex.onboarding.ui;

public final class EnquiryStepRunnable implements Runnable {
    // Chooses the handler that the callback is forwarded to.
    public final int switching_field;

    public EnquiryStepRunnable(int i) {
        this.switching_field = i;
    }

    @Override
    public final void run() {
        switch (this.switching_field) {
            case 0:
                EnquiryObserver.dismissLoader();
                return;
            default:
                CloseAndCreateObserver.dismissLoader();
                return;
        }
    }
}
