/*
 * Classifies the device as TV, tablet, handset or unknown by trying checks from the most specific
 * to the most general. A Fire TV system feature or a television UI mode wins at once. Otherwise
 * the smallest screen width in dp decides: 600 or more means tablet, any other nonzero value means
 * handset. Only when that width is zero does it measure the physical screen diagonal in inches
 * from the real display metrics.
 */
package app.device;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.learnium.RNDeviceInfo.DeviceType;

public final class DeviceTypeResolver {
    public final Context context;

    public DeviceTypeResolver(Context context) {
        this.context = context;
    }

    public final DeviceType getDeviceType() {
        if (context.getPackageManager().hasSystemFeature("amazon.hardware.fire_tv")) {
            return DeviceType.TV;
        }

        UiModeManager manager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        if (manager != null) {
            int uiMode = manager.getCurrentModeType();
            if (uiMode == Configuration.UI_MODE_TYPE_TELEVISION) {
                return DeviceType.TV;
            }
        }

        // smallestScreenWidthDp is the shorter screen side in dp whatever the rotation, so a phone
        // of 411 dp gives handset and a tablet of 800 dp gives tablet in either orientation.
        int screenSize =
                context.getResources()
                        .getConfiguration()
                        .smallestScreenWidthDp;

        DeviceType deviceType = findDeviceTypeBySize(screenSize);

        // findDeviceTypeBySize only returns enum constants, and returns UNKNOWN only for a width
        // of 0, so the inch fallback runs just in that case.
        if (deviceType != null && deviceType != DeviceType.UNKNOWN) {
            return deviceType;
        } else {
            WindowManager windowManager =
                    (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

            if (windowManager == null) {
                return DeviceType.UNKNOWN;
            }

            // fall back to the physical screen diagonal in inches
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getRealMetrics(metrics);
            // Each side is pixels divided by dots per inch. For example, 1080 x 2340 at 420 dpi
            // gives 2.57 and 5.57 inches, so the diagonal is sqrt(6.61 + 31.04) ≈ 6.14, which is a
            // handset.
            double x = Math.pow((double) metrics.widthPixels / metrics.xdpi, 2);
            double y = Math.pow((double) metrics.heightPixels / metrics.ydpi, 2);
            double screenInches = Math.sqrt(x + y);

            // Diagonals under 3 inches or over 18 inches fall through to UNKNOWN.
            if (screenInches >= 3.0 && screenInches <= 6.9) {
                return DeviceType.HANDSET;
            } else if (screenInches > 6.9 && screenInches <= 18) {
                return DeviceType.TABLET;
            } else {
                return DeviceType.UNKNOWN;
            }
        }
    }

    private DeviceType findDeviceTypeBySize(int screenSizeDp) {
        // Android reports 0 when the smallest width is undefined, so it is not treated as a small
        // handset.
        if (screenSizeDp == 0) {
            return DeviceType.UNKNOWN;
        } else if (screenSizeDp >= 600) {
            return DeviceType.TABLET;
        } else {
            return DeviceType.HANDSET;
        }
    }
}
