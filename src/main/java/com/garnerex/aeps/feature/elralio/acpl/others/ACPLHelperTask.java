package com.garnerex.aeps.feature.elralio.acpl.others;

import com.garnerex.aeps.feature.elralio.others.callbacks.ElraLioCallBack;

/**
 * The mode is the last constructor argument. 0 runs the MSD transaction, 1 the set-PIN
 * transaction, 2 the normal transaction, and any other value the fallback transaction.
 */
public final class ACPLHelperTask implements Runnable {
    public final int mode;
    public final ACPLHelper helper;
    public final ElraLioCallBack callBack;
    public final String data;
    public final int value;

    public ACPLHelperTask(ACPLHelper aCPLHelper, String str, int i, ElraLioCallBack elraLioCallBack, int i2) {
        this.mode = i2;
        this.helper = aCPLHelper;
        this.data = str;
        this.value = i;
        this.callBack = elraLioCallBack;
    }

    @Override
    public final void run() {
        int i = this.mode;
        String str = this.data;
        ACPLHelper aCPLHelper = this.helper;
        ElraLioCallBack elraLioCallBack = this.callBack;
        int i2 = this.value;
        // Every unmatched mode goes to the fallback path, not only 3.
        switch (i) {
            case 0:
                ACPLHelper.runMSDTxn(i2, aCPLHelper, elraLioCallBack, str);
                return;
            case 1:
                ACPLHelper.runSetPinTxn(i2, aCPLHelper, elraLioCallBack, str);
                return;
            case 2:
                ACPLHelper.runTxn(i2, aCPLHelper, elraLioCallBack, str);
                return;
            default:
                ACPLHelper.runFallbackTxn(i2, aCPLHelper, elraLioCallBack, str);
                return;
        }
    }
}
