package com.zalmevex.apblib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import android.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * Runtime permissions of the retailer screens. A permission that was denied before (AppUtils2 keeps
 * a boolean under the permission's name) and that Android no longer explains is sent to the app's
 * settings page instead of asked again.
 */
public final class PermissionUtils {

    /** Request code of the requests that name none. */
    public static final int DEFAULT_REQUEST_CODE = 16;

    private PermissionUtils() {
    }

    public static boolean hasPermission(Context context, String permission) {
        return context != null
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        return hasPermission(context, permission);
    }

    public static boolean checkPermission(Context context, String permission) {
        return hasPermission(context, permission);
    }

    public static boolean isGranted(Context context, String permission) {
        return hasPermission(context, permission);
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isLocationPermissionGranted(Context context, String permission) {
        return hasPermission(context, permission);
    }

    public static void requestPermission(Activity activity, String permission, String explanation) {
        requestPermission(activity, permission, explanation, DEFAULT_REQUEST_CODE);
    }

    public static void requestActivityPermission(Activity activity, String permission, String explanation) {
        requestPermission(activity, permission, explanation, DEFAULT_REQUEST_CODE);
    }

    public static void requestPermission(final Activity activity, final String permission, String explanation,
                                         final int requestCode) {
        if (activity == null) {
            return;
        }
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            new AlertDialog.Builder(activity)
                    .setMessage(explanation)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, (dialog, which) ->
                            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode))
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss())
                    .show();
        } else if (AppUtils2.getBoolean(permission, false)) {
            showSettingsDialog(activity, explanation, requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }

    public static void requestPermission(Fragment fragment, String permission, String explanation) {
        requestPermission(fragment, permission, explanation, DEFAULT_REQUEST_CODE);
    }

    public static void requestPermission(final Fragment fragment, final String permission, String explanation,
                                         final int requestCode) {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        if (fragment.shouldShowRequestPermissionRationale(permission)) {
            new AlertDialog.Builder(activity)
                    .setMessage(explanation)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, (dialog, which) ->
                            fragment.requestPermissions(new String[]{permission}, requestCode))
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss())
                    .show();
        } else if (AppUtils2.getBoolean(permission, false)) {
            showSettingsDialog(activity, explanation, requestCode);
        } else {
            fragment.requestPermissions(new String[]{permission}, requestCode);
        }
    }

    /** Explains why a permission is needed and offers the app's settings page. */
    public static void showSettingsDialog(final Activity activity, String message, final int requestCode) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivityForResult(intent, requestCode);
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }

    public static void showPermissionMessage(Activity activity, String message) {
        showSettingsDialog(activity, message, DEFAULT_REQUEST_CODE);
    }

    public static void showPermissionMessage(Fragment fragment, String message) {
        showSettingsDialog(fragment.getActivity(), message, DEFAULT_REQUEST_CODE);
    }

    public static void showPermissionRationale(Activity activity, String message) {
        showSettingsDialog(activity, message, DEFAULT_REQUEST_CODE);
    }

    public static void showMessage(Activity activity, String message) {
        showSettingsDialog(activity, message, DEFAULT_REQUEST_CODE);
    }

    public static void showPermissionDenied(Activity activity, String message) {
        showSettingsDialog(activity, message, DEFAULT_REQUEST_CODE);
    }

    public static void showPermissionExplanation(Activity activity, String message) {
        showSettingsDialog(activity, message, DEFAULT_REQUEST_CODE);
    }

    public static void showRationale(Activity activity, String message) {
        showSettingsDialog(activity, message, DEFAULT_REQUEST_CODE);
    }
}
