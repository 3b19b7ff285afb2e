package com.zalmevex.apblib.vehicleinsurance.crop;

import android.content.Context;
import android.view.View;

/**
 * STAND-IN for the Android Image Cropper's crop window (the library is not served by any registry): it
 * keeps only the aspect ratio settings that CropImageActivity reads; the crop window is the whole
 * picture and is not drawn or dragged.
 */
public class CropOverlayView extends View {
    public boolean fixAspectRatio;
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;

    public CropOverlayView(Context context) {
        super(context);
    }

    public int getAspectRatioX() {
        return aspectRatioX;
    }

    public int getAspectRatioY() {
        return aspectRatioY;
    }
}
