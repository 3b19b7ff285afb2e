/*
 * Runs one of three static actions on FetchFirmwareUpdateCoroutine for the coroutine given at
 * construction: kind 0 runs runFirstAction, 1 runs runSecondAction and any other value runs
 * runDefaultAction. Both fields are final, so each run of one instance performs the same action.
 */
package com.pritanor.android.dispatch;

public final class DispatchRunnable implements Runnable {

    // Selects which action of the coroutine runs.
    public final int kind;

    public final FetchFirmwareUpdateCoroutine coroutine;

    public DispatchRunnable(FetchFirmwareUpdateCoroutine fetchFirmwareUpdateCoroutine, int i) {

        this.kind = i;

        this.coroutine = fetchFirmwareUpdateCoroutine;
    }

    @Override // java.lang.Runnable
    public final void run() {

        int i = this.kind;

        FetchFirmwareUpdateCoroutine fetchFirmwareUpdateCoroutine = this.coroutine;

        switch (i) {

            case 0:

                FetchFirmwareUpdateCoroutine.runFirstAction(fetchFirmwareUpdateCoroutine);

                return;

            case 1:

                FetchFirmwareUpdateCoroutine.runSecondAction(fetchFirmwareUpdateCoroutine);

                return;

            default:

                FetchFirmwareUpdateCoroutine.runDefaultAction(fetchFirmwareUpdateCoroutine);

                return;
        }
    }

}
