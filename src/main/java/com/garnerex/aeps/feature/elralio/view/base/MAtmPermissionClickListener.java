/*
 * One dialog click handler class serving four permission-related dialogs, picking a static
 * MAtmPermissionFragment callback by mode and passing it the stored fragment, the dialog and the
 * button index. The modes come in pairs, affirmative then dismissive: 0 and 1 for the rationale
 * dialog, 2 and 3 for settings, 4 and 5 for Bluetooth, 6 and 7 for location.
 */
package com.garnerex.aeps.feature.elralio.view.base;

import android.content.DialogInterface;

public final class MAtmPermissionClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final MAtmPermissionFragment fragment;

    public MAtmPermissionClickListener(MAtmPermissionFragment fragment, int mode) {
        super();
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MAtmPermissionFragment fragment = this.fragment;
        // Modes are matched exactly from 0 to 6; any other value, such as 7, 8 or -1, lands on the
        // location-cancel callback.
        switch (mode) {
            case 0:
                MAtmPermissionFragment.onRationaleDialogAllowClicked(fragment, dialogInterface, i);
                break;
            case 1:
                MAtmPermissionFragment.onRationaleDialogDenyClicked(fragment, dialogInterface, i);
                break;
            case 2:
                MAtmPermissionFragment.onSettingsDialogOpenClicked(fragment, dialogInterface, i);
                break;
            case 3:
                MAtmPermissionFragment.onSettingsDialogCancelClicked(fragment, dialogInterface, i);
                break;
            case 4:
                MAtmPermissionFragment.onBluetoothDialogEnableClicked(fragment, dialogInterface, i);
                break;
            case 5:
                MAtmPermissionFragment.onBluetoothDialogCancelClicked(fragment, dialogInterface, i);
                break;
            case 6:
                MAtmPermissionFragment.onLocationDialogEnableClicked(fragment, dialogInterface, i);
                break;
            default:
                MAtmPermissionFragment.onLocationDialogCancelClicked(fragment, dialogInterface, i);
                break;
        }
    }
}
