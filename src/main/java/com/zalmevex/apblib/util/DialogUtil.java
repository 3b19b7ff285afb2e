package com.zalmevex.apblib.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import android.app.AlertDialog;

import java.io.File;

/**
 * Dialogs of the retailer screens: the one progress dialog (shown by showProgress and its aliases,
 * closed by dismissProgress and its aliases), alerts with an icon, title and buttons, and the root
 * warning.
 */
public final class DialogUtil {

    public static final String tag = "DialogUtil";
    public static final String defaultErrorMessage = "Something went wrong. Please try again later.";

    private static Dialog progressDialog;
    private static AlertDialog lastDialog;
    private static boolean dialogShowing;

    /** Set on the app's own dialogs so that isDialogShowing() tells whether one is on screen. */
    public static final DialogInterface.OnShowListener onShowListener = dialog -> dialogShowing = true;
    public static final DialogInterface.OnDismissListener onDismissListener = dialog -> dialogShowing = false;
    public static final DialogInterface.OnShowListener showListener = onShowListener;
    public static final DialogInterface.OnDismissListener dismissListener = onDismissListener;

    private DialogUtil() {
    }

    public static boolean isDialogShowing() {
        return dialogShowing;
    }

    // ---------------------------------------------------------------- progress

    public static void showProgress(final Context context) {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> showProgress(context));
            return;
        }
        dismissProgress();
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        try {
            dialog.show();
            progressDialog = dialog;
        } catch (RuntimeException e) {
            ApbLogger.error(tag, e.getMessage());
        }
    }

    public static void showLoader(Context context) {
        showProgress(context);
    }

    public static void showLoadingDialog(Context context) {
        showProgress(context);
    }

    public static void showLoading(Context context) {
        showProgress(context);
    }

    public static void showProgressDialog(Context context) {
        showProgress(context);
    }

    public static void dismissProgress() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(DialogUtil::dismissProgress);
            return;
        }
        Dialog dialog = progressDialog;
        progressDialog = null;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (RuntimeException e) {
                ApbLogger.error(tag, e.getMessage());
            }
        }
    }

    public static void disMissProgress() {
        dismissProgress();
    }

    public static void hideLoader() {
        dismissProgress();
    }

    public static void dismissLoader() {
        dismissProgress();
    }

    public static void dismissLoadingDialog() {
        dismissProgress();
    }

    public static void hideProgress() {
        dismissProgress();
    }

    public static void hideLoading() {
        dismissProgress();
    }

    public static void hideProgressDialog() {
        dismissProgress();
    }

    public static void dismiss() {
        dismissProgress();
    }

    /** Closes the last alert shown here. */
    public static void dismissDialog() {
        if (lastDialog != null && lastDialog.isShowing()) {
            lastDialog.dismiss();
        }
        lastDialog = null;
    }

    public static void dismisAll() {
        dismissProgress();
        dismissDialog();
    }

    // ---------------------------------------------------------------- alerts

    private static AlertDialog show(AlertDialog.Builder builder) {
        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(onShowListener);
        dialog.setOnDismissListener(onDismissListener);
        dialog.show();
        lastDialog = dialog;
        return dialog;
    }

    private static boolean cannotShow(Context context) {
        return context == null || (context instanceof Activity && ((Activity) context).isFinishing());
    }

    private static CharSequence html(String text) {
        return text == null ? null : Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
    }

    public static AlertDialog showDialog(Context context, String message) {
        if (cannotShow(context)) {
            return null;
        }
        return show(new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null));
    }

    public static AlertDialog showErrorDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        if (cannotShow(context)) {
            return null;
        }
        return show(new AlertDialog.Builder(context)
                .setMessage(html(message))
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, listener));
    }

    public static AlertDialog showSimpleAlert(Context context, String message, DialogInterface.OnClickListener listener) {
        if (cannotShow(context)) {
            return null;
        }
        return show(new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, listener));
    }

    public static AlertDialog showErrorWithIcon(Context context, boolean cancelable, String message,
                                                DialogInterface.OnClickListener listener) {
        if (cannotShow(context)) {
            return null;
        }
        return show(new AlertDialog.Builder(context)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setMessage(html(message))
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, listener));
    }

    public static AlertDialog showIconDialog(Context context, int iconRes, boolean cancelable, String htmlTitle,
                                             String message, DialogInterface.OnClickListener okListener,
                                             DialogInterface.OnCancelListener cancelListener) {
        if (cannotShow(context)) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setIcon(iconRes)
                .setTitle(html(htmlTitle))
                .setCancelable(cancelable)
                .setOnCancelListener(cancelListener)
                .setPositiveButton(android.R.string.ok, okListener);
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(html(message));
        }
        return show(builder);
    }

    /** Icon, title, message and a further line under it, with one button of the given text. */
    public static AlertDialog showIconTitleDialog(Context context, int iconRes, String title, String message,
                                                  String description, String buttonText, boolean cancelable,
                                                  DialogInterface.OnClickListener listener) {
        if (cannotShow(context)) {
            return null;
        }
        StringBuilder body = new StringBuilder();
        if (!TextUtils.isEmpty(message)) {
            body.append(message);
        }
        if (!TextUtils.isEmpty(description)) {
            if (body.length() > 0) {
                body.append("<br/><br/>");
            }
            body.append(description);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setIcon(iconRes)
                .setTitle(html(title))
                .setCancelable(cancelable)
                .setPositiveButton(TextUtils.isEmpty(buttonText) ? context.getString(android.R.string.ok) : buttonText,
                        listener);
        if (body.length() > 0) {
            builder.setMessage(html(body.toString()));
        }
        return show(builder);
    }

    public static AlertDialog showMessageDialog(Context context, int iconRes, String title, String message,
                                                String description, String buttonText, boolean cancelable,
                                                DialogInterface.OnClickListener listener) {
        return showIconTitleDialog(context, iconRes, title, message, description, buttonText, cancelable, listener);
    }

    /** A dialog with a title, a message, a button of the given text and a Cancel button. */
    public static AlertDialog showDialogWithCancel(Context context, boolean cancelable, CharSequence title,
                                                   CharSequence message, String buttonText,
                                                   DialogInterface.OnClickListener listener) {
        if (cannotShow(context)) {
            return null;
        }
        return show(new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(buttonText, listener)
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss()));
    }

    public static AlertDialog showOkCancelDialog(Context context, String message,
                                                 DialogInterface.OnClickListener okListener,
                                                 DialogInterface.OnClickListener cancelListener) {
        if (cannotShow(context)) {
            return null;
        }
        return show(new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, okListener)
                .setNegativeButton(android.R.string.cancel, cancelListener));
    }

    /** Yes runs the listener; No cancels the dialog, which calls the cancel listener. */
    public static AlertDialog showConfirmDialog(Context context, String message,
                                                DialogInterface.OnClickListener yesListener,
                                                DialogInterface.OnCancelListener cancelListener) {
        if (cannotShow(context)) {
            return null;
        }
        return show(new AlertDialog.Builder(context)
                .setMessage(message)
                .setOnCancelListener(cancelListener)
                .setPositiveButton(android.R.string.yes, yesListener)
                .setNegativeButton(android.R.string.no, (dialog, which) -> dialog.cancel()));
    }

    public static AlertDialog showPermissionDialog(Context context, String message,
                                                   DialogInterface.OnClickListener settingsListener,
                                                   DialogInterface.OnCancelListener cancelListener) {
        if (cannotShow(context)) {
            return null;
        }
        return show(new AlertDialog.Builder(context)
                .setMessage(message)
                .setOnCancelListener(cancelListener)
                .setPositiveButton(android.R.string.ok, settingsListener)
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.cancel()));
    }

    // ---------------------------------------------------------------- keyboard and root

    public static void hideKeyboard(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private static final String[] SU_PATHS = {
            "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
            "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"};

    public static boolean isDeviceRooted() {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /** On a rooted device the app can't be used: a warning is shown and the activity closes. */
    public static void checkRootAndWarn(final Activity activity) {
        if (activity == null || !isDeviceRooted()) {
            return;
        }
        show(new AlertDialog.Builder(activity)
                .setMessage("This device is rooted. For your security the app can't be used on it.")
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> activity.finishAffinity()));
    }
}
