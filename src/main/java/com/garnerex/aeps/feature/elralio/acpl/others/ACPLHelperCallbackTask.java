/*
 * Runnable that defers one of two ACPLHelper update operations, chosen by mode, and hands it the
 * stored helper, data string and callback when run.
 */
package com.garnerex.aeps.feature.elralio.acpl.others;

import com.garnerex.aeps.feature.elralio.others.callbacks.ElraLioCallBack;

public final class ACPLHelperCallbackTask implements Runnable {
    public final int mode;
    public final String data;
    public final ElraLioCallBack callBack;
    public final ACPLHelper helper;

    public ACPLHelperCallbackTask(int i, ACPLHelper aCPLHelper, ElraLioCallBack elraLioCallBack, String str) {
        this.mode = i;
        this.helper = aCPLHelper;
        this.data = str;
        this.callBack = elraLioCallBack;
    }

    @Override
    public final void run() {
        int i = this.mode;
        ACPLHelper aCPLHelper = this.helper;
        ElraLioCallBack elraLioCallBack = this.callBack;
        String str = this.data;
        // Mode 0 runs the firmware update; every other mode value falls through to the
        // language-file update.
        switch (i) {
            case 0:
                ACPLHelper.doUpdateFirmware(aCPLHelper, str, elraLioCallBack);
                return;
            default:
                ACPLHelper.doUpdateLanguageFromFile(aCPLHelper, str, elraLioCallBack);
                return;
        }
    }
}
