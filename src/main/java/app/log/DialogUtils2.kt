package app.log

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.location.LocationManager
import android.util.Log
import android.util.Patterns
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.api.Status

// Logging, the one progress dialog the app shows at a time, and its plain message dialogs.
object DialogUtils2 {

    private var progressDialog: ProgressDialog? = null

    @JvmStatic
    fun log(priority: Int, tag: String?, message: String?, throwable: Throwable?) {
        Log.println(priority, tag, message + if (throwable != null) "\n" + Log.getStackTraceString(throwable) else "")
    }

    @JvmStatic
    fun log(tag: String?, message: String?) = log(Log.DEBUG, tag, message, null)

    @JvmStatic
    fun logMessage(priority: Int, tag: String?, message: String?, throwable: Throwable?) = log(priority, tag, message, throwable)

    @JvmStatic
    fun debug(tag: String?, message: String?) = log(Log.DEBUG, tag, message, null)

    @JvmStatic
    fun logDebug(tag: String?, message: String?) = log(Log.DEBUG, tag, message, null)

    @JvmStatic
    fun info(tag: String?, message: String?) = log(Log.INFO, tag, message, null)

    @JvmStatic
    fun warn(tag: String?, message: String?) = log(Log.WARN, tag, message, null)

    @JvmStatic
    fun logWarning(tag: String?, message: String?) = log(Log.WARN, tag, message, null)

    @JvmStatic
    @JvmOverloads
    fun e(tag: String?, message: String?, throwable: Throwable? = null) = log(Log.ERROR, tag, message, throwable)

    @JvmStatic
    @JvmOverloads
    fun error(tag: String?, message: String?, throwable: Throwable? = null) = log(Log.ERROR, tag, message, throwable)

    @JvmStatic
    @JvmOverloads
    fun logError(tag: String?, message: String?, throwable: Throwable? = null) = log(Log.ERROR, tag, message, throwable)

    @JvmStatic
    fun logException(tag: String?, message: String?, throwable: Throwable?) = log(Log.ERROR, tag, message, throwable)

    // A failed Google API status as the exception its task fails with.
    @JvmStatic
    fun toException(status: Status): ApiException =
        if (status.hasResolution()) ResolvableApiException(status) else ApiException(status)

    @JvmStatic
    fun isValidEmail(email: CharSequence?): Boolean =
        !email.isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()

    @JvmStatic
    fun isLocationEnabled(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
            manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    @JvmStatic
    fun showProgressDialog(activity: Activity?) {
        if (activity == null || activity.isFinishing) return
        hideProgressDialog()
        val dialog = ProgressDialog(activity)
        dialog.setMessage("Please wait...")
        dialog.setCancelable(false)
        dialog.show()
        progressDialog = dialog
    }

    @JvmStatic
    fun showProgress(activity: Activity?) = showProgressDialog(activity)

    @JvmStatic
    fun showLoader(activity: Activity?) = showProgressDialog(activity)

    @JvmStatic
    fun hideProgressDialog() {
        val dialog = progressDialog ?: return
        progressDialog = null
        try {
            if (dialog.isShowing) dialog.dismiss()
        } catch (e: IllegalArgumentException) {
            // The window was already gone with its activity.
            log(Log.WARN, "DialogUtils2", e.message, e)
        }
    }

    @JvmStatic
    fun hideProgress() = hideProgressDialog()

    @JvmStatic
    fun dismissProgress() = hideProgressDialog()

    @JvmStatic
    fun dismissProgressDialog() = hideProgressDialog()

    @JvmStatic
    fun dismissLoader() = hideProgressDialog()

    @JvmStatic
    fun dismissDialog() = hideProgressDialog()

    @JvmStatic
    fun dismiss() = hideProgressDialog()

    // A message with one OK button that hands the click to the listener.
    @JvmStatic
    fun showDialog(activity: Activity?, listener: DialogInterface.OnClickListener?, message: String?, cancelable: Boolean) {
        if (activity == null || activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setMessage(message)
            .setCancelable(cancelable)
            .setPositiveButton(android.R.string.ok, listener)
            .show()
    }

    @JvmStatic
    fun showAlertDialog(activity: Activity?, listener: DialogInterface.OnClickListener?, message: String?, cancelable: Boolean) =
        showDialog(activity, listener, message, cancelable)

    @JvmStatic
    fun showErrorDialog(activity: Activity?, listener: DialogInterface.OnClickListener?, message: String?, cancelable: Boolean) {
        hideProgressDialog()
        showDialog(activity, listener, message, cancelable)
    }

    // The limits, one a line under the description; the button named by buttonText goes on,
    // Cancel hands the click to cancelListener.
    @JvmStatic
    fun showTransactionLimitDialog(
        header: String?, description: String?, single: String?, daily: String?, monthly: String?,
        buttonText: String?, activity: Activity?,
        okListener: DialogInterface.OnClickListener?, cancelListener: DialogInterface.OnClickListener?
    ) = showLimits(header, description, listOf(single, daily, monthly), buttonText, "Cancel", activity, okListener, cancelListener)

    @JvmStatic
    fun showDialogWithButtons(
        header: String?, message: String?, daily: String?, monthly: String?, yearly: String?,
        cancelText: String?, activity: Activity?,
        okListener: DialogInterface.OnClickListener?, cancelListener: DialogInterface.OnClickListener?
    ) = showLimits(header, message, listOf(daily, monthly, yearly), "OK", cancelText, activity, okListener, cancelListener)

    private fun showLimits(
        header: String?, message: String?, limits: List<String?>, okText: String?, cancelText: String?,
        activity: Activity?, okListener: DialogInterface.OnClickListener?, cancelListener: DialogInterface.OnClickListener?
    ) {
        if (activity == null || activity.isFinishing) return
        hideProgressDialog()
        val text = StringBuilder(message ?: "")
        for (limit in limits) if (!limit.isNullOrEmpty()) text.append('\n').append(limit)
        val builder = AlertDialog.Builder(activity)
            .setMessage(text.toString())
            .setCancelable(false)
            .setPositiveButton(okText, okListener)
            .setNegativeButton(cancelText, cancelListener)
        if (!header.isNullOrEmpty()) builder.setTitle(header)
        builder.show()
    }
}
