/*
 * Pairs a camera action with view tag 0 and action code 0 with a bitmap that starts as null.
 */
package bridge;

import android.graphics.Bitmap;

public final class BitmapHolder {
    public final CameraAction action = new CameraAction(0, 0);
    public Bitmap bitmap = null;
}
