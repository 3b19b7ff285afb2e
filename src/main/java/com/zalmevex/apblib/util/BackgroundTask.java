/*
 * A Runnable whose mode, set in the constructor, chooses what run does and what toString reports.
 */
package com.zalmevex.apblib.util;

import android.os.Environment;

import java.io.File;

/**
 * The mode picks the job. 0 resets the picture folder, and 2 does nothing.
 */
public final class BackgroundTask implements Runnable {

    public final int mode;

    public BackgroundTask(final int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        // There is no default case, so any mode other than 0 and 2 also does nothing.
        switch (mode) {
            case 0: {
                File imageFileFolder = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES), "APBL");

                // The folder is passed on if it exists or mkdirs creates it; otherwise null is
                // passed.
                AppUtil.deleteRecursively(imageFileFolder.exists() || imageFileFolder.mkdirs() ? imageFileFolder : null);

                break;
            }
            case 2: {
                break;
            }
        }
    }

    @Override
    public final String toString() {
        switch (mode) {
            case 2:
                return "EmptyRunnable";
            // Any other mode falls back to the default Object description.
            default:
                return super.toString();
        }
    }

}
