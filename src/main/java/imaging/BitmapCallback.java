package imaging;

import android.graphics.Bitmap;

/**
 * Receives a bitmap once it is ready to be shown.
 */
public interface BitmapCallback {

    void showBitmap(Bitmap bitmap);
}
