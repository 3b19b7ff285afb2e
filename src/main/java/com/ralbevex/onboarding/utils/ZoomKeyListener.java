/*
 * Dialog key listener that returns ZoomImageFragment's handler result, so that handler decides
 * whether each key event is consumed.
 */
package com.ralbevex.onboarding.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class ZoomKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        return ZoomImageFragment.onDialogKeyDown(dialogInterface, i, keyEvent);
    }
}
