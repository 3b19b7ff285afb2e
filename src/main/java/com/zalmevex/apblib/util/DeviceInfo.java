/*
 * Static device queries for the app version, the Wi-Fi IP address and the screen size.
 * getScreenSizePixels reads from the context it is given, and the rest read from
 * ApblApplication.appContext.
 */
package com.zalmevex.apblib.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public abstract class DeviceInfo {

    public static final int defaultFlag;

    static {
        // Class loading runs this block, which calls appContext.getSystemService. appContext must
        // therefore be set before any member is first used, or class initialisation fails with a
        // NullPointerException.
        defaultFlag = 0;
        WindowManager windowManager = (WindowManager) com.zalmevex.apblib.ApblApplication.appContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        Point size = new Point();
        size.x = outMetrics.widthPixels;
        size.y = outMetrics.heightPixels;
    }

    public static String getAppVersionName() {
        // This value is returned when the package lookup throws NameNotFoundException.
        String versionName = "1.0";

        try {
            PackageInfo packageInfo = com.zalmevex.apblib.ApblApplication.appContext.getPackageManager().getPackageInfo(com.zalmevex.apblib.ApblApplication.appContext.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException ex) {
            // do nothing
        }

        return versionName;
    }

    public static String getIpAddress2() {

        WifiManager wm = (WifiManager) com.zalmevex.apblib.ApblApplication.appContext.getSystemService(Context.WIFI_SERVICE);

        if (wm != null) {
            // formatIpAddress takes the lowest byte first, so 0x0100A8C0 becomes 192.168.0.1.
            return Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
        }
        else {
            return "";
        }
    }

    @SuppressWarnings("deprecation")
    public static int[] getScreenSizePixels(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // Index 0 holds the width and index 1 the height, both in pixels.
        int[] screenSize = new int[2];
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        screenSize[0] = displayMetrics.widthPixels;
        screenSize[1] = displayMetrics.heightPixels;
        return screenSize;
    }
}
