/*
 * Sends clicks from the devices-list fragment's views to one of its static handlers, chosen by the
 * integer fixed when the listener is built.
 */
package com.garnerex.aeps.feature.elralio.view.deviceslist;

import android.view.View;

/**
 * View click listener for {@link MAtmDevicesListFragment}
 */

public final class DevicesListClickListener implements View.OnClickListener {

    public final MAtmDevicesListFragment fragment;

    public final int actionType;

    public DevicesListClickListener(MAtmDevicesListFragment fragment, int actionType) {
        this.actionType = actionType;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Action 0 runs the retry handler. Any other value, not just 1, runs the proceed handler,
        // so a mistyped code still acts as proceed.
        switch (actionType) {
            case 0: {
                MAtmDevicesListFragment.onRetryClick(fragment, v);
                break;
            }
            default: {
                MAtmDevicesListFragment.onProceedClick(fragment, v);
                break;
            }
        }
    }
}
