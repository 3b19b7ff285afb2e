/*
 * Holds the app cache directory's "Camera" subfolder as a File built once from the given Context.
 */
package app.camera2;

import android.content.Context;

import java.io.File;

public final class CameraCacheDir {

    public File cacheDir = null;

    public CameraCacheDir(Context context) {
        cacheDir = new File(context.getCacheDir() + "/Camera/");
    }
}
