/*
 * Runnable that carries a helper, data string, integer value and callback, then dispatches to one
 * of four ACPLHelper transaction routines selected by mode when executed.
 */
package com.garnerex.aeps.feature.elralio.acpl.others;

import com.garnerex.aeps.feature.elralio.others.callbacks.ElraLioCallBack;

public final class ACPLHelperTask implements Runnable {
    public final int mode;
    public final ACPLHelper helper;
    public final ElraLioCallBack callBack;
    public final String data;
    public final int value;

    /**
     * Mode comes last among the constructor arguments, while value is passed first to each
     * dispatched routine.
     */
    public ACPLHelperTask(ACPLHelper aCPLHelper, String data, int value, ElraLioCallBack elraLioCallBack, int mode) {
        this.mode = mode;
        this.helper = aCPLHelper;
        this.data = data;
        this.value = value;
        this.callBack = elraLioCallBack;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        String data = this.data;
        ACPLHelper aCPLHelper = this.helper;
        ElraLioCallBack elraLioCallBack = this.callBack;
        int value = this.value;
        // Modes 0, 1 and 2 select the MSD, set-PIN and standard transaction routines. Any other
        // mode, including negative values, runs the fallback transaction.
        switch (mode) {
            case 0:
                ACPLHelper.runMSDTxn(value, aCPLHelper, elraLioCallBack, data);
                return;
            case 1:
                ACPLHelper.runSetPinTxn(value, aCPLHelper, elraLioCallBack, data);
                return;
            case 2:
                ACPLHelper.runTxn(value, aCPLHelper, elraLioCallBack, data);
                return;
            default:
                ACPLHelper.runFallbackTxn(value, aCPLHelper, elraLioCallBack, data);
                return;
        }
    }
}
