/*
 * Gathers the context, the ActivityManager and an ImageUploadAction built from display metrics,
 * and sets memoryMultiplier to 4 before Android O and 1 from O on.
 */
package app.image2;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import app.action.ImageUploadAction;

public final class MemorySizeCalculator {
    public static final int DEFAULT_MEMORY_FACTOR = Build.VERSION.SDK_INT < Build.VERSION_CODES.O
            ? 4
            : 1;

    public final Context context;
    public final ActivityManager activityManager;
    public final ImageUploadAction bitmapPool;

    public float memoryMultiplier = DEFAULT_MEMORY_FACTOR;

    public MemorySizeCalculator(Context context) {
        this.context = context;
        this.activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        this.bitmapPool = new ImageUploadAction(context.getResources().getDisplayMetrics(), 10);

        // isLowRamDevice is only asked from O on, and a low-RAM device gets a multiplier of 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && activityManager.isLowRamDevice()) {
            memoryMultiplier = 0f;
        }
    }
}
