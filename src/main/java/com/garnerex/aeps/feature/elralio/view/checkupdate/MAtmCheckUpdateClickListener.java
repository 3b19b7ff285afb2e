/*
 * Button click handler for the low-battery dialog that passes the fragment and the dialog captured
 * at construction, plus the clicked view, to a static MAtmCheckUpdateFragment callback. Mode 0
 * selects the OK action, and any other mode selects the cross (close) action.
 */
package com.garnerex.aeps.feature.elralio.view.checkupdate;

import android.app.Dialog;
import android.view.View;

public final class MAtmCheckUpdateClickListener implements View.OnClickListener
{
    public final int mode;
    public final MAtmCheckUpdateFragment fragment;
    public final Dialog dialog;

    public MAtmCheckUpdateClickListener(MAtmCheckUpdateFragment fragment, Dialog dialog, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        MAtmCheckUpdateFragment fragment = this.fragment;
        Dialog dialog = this.dialog;
        switch (mode) {
            case 0:
                MAtmCheckUpdateFragment.onBatteryLowOkClicked(fragment, dialog, view);
                break;
            default:
                MAtmCheckUpdateFragment.onBatteryLowCrossClicked(fragment, dialog, view);
                break;
        }
    }
}
