/*
 * Logs a fixed debug message when a media scan completes. The scanned path and the resulting Uri
 * are ignored.
 */
package app.media;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public final void onScanCompleted(String path, Uri uri) {
        Log.d("Tag", "Scan finished. You can view the image in the gallery now.");
    }
}
