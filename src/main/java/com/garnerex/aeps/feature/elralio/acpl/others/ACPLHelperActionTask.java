/*
 * Wraps a call to one of four static ACPLHelper routines in a Runnable, so it can be handed to a
 * thread or executor; the index fixed at construction picks the routine.
 */
package com.garnerex.aeps.feature.elralio.acpl.others;

// Runs one of the helper's actions, chosen by index.
public final class ACPLHelperActionTask implements Runnable {

    public final int index;
    public final ACPLHelper helper;

    public ACPLHelperActionTask(ACPLHelper helper, int index) {
        this.index = index;
        this.helper = helper;
    }

    @Override
    public void run() {
        switch (index) {
            case 0:
                ACPLHelper.runSetInteractionPointMaskedCardNumber(helper);
                return;
            case 1:
                ACPLHelper.runSetEventHandler(helper);
                return;
            case 2:
                ACPLHelper.runSetTerminalProperty(helper);
                return;
            // Any index other than 0, 1 or 2, negatives included, closes the device.
            default:
                ACPLHelper.runCloseDevice(helper);
        }
    }
}
