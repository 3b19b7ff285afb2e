/*
 * Collects stateless helpers for merchant screens: Indian-style number words, date strings and
 * Calendar values, Base64-to-file saving, QR bitmaps, a base request payload, text-field
 * validation, dialogs, and launching outside apps. The only shared state is the caller allow list,
 * which every intent-launching method checks against the activity's calling package before calling
 * startActivity. Both validators report failures through showInputError, and the two preference
 * readers decrypt stored strings with the PrefsHelper key and IV. The methods can be called in any
 * order.
 */
package app.util4

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Base64
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import analytics.AppHelpers
import androidx.core.net.toUri
import base.BaseUpdateFragment
import app.bootstrap.MerchantApplication
import app.core.AppContextHolder
import app.dialog.DialogClickListener
import app.prefs.PrefsHelper
import app.react.bridge.ReactConverter
import com.zalmevex.apblib.util.TextInputLayoutWatcher
import com.pridelor.merchant.R
import com.pridelor.merchant.core.network.request.Payload
import com.google.android.material.textfield.TextInputLayout
import com.google.zxing.BarcodeFormat
import crypto.CryptoUtils
import com.google.zxing.MultiFormatWriter
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object CommonUtils2 {

    // Only these callers (or an unknown caller) may trigger outgoing intents
    private val TRUSTED_CALLER_PACKAGES: Array<String> =
        arrayOf(
            "com.zalmevex.agilelabs.retailerapp",
            "com.zalmevex.apblib.aadhaarpay",
            "com.valtarix",
            "com.pridelor.merchant",
            "com.ixlevio",
            "com.pridelor.merchant.debug",
            "com.ixlevio.debug",
            "com.zalmevex.airtelwork",
            "com.zalmevex.agilelab.eactivation"
        )

    fun showPermissionDialog(
        context: Context,
        fragment: BaseUpdateFragment
    ) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(context.getString(R.string.need_permission_title))
        builder.setMessage(context.getString(R.string.permission_description))
        // The dialog is created before its buttons are set because each button listener is given
        // the dialog instance itself.
        val dialog = builder.create()
        // Not cancelable, so back or an outside tap cannot close it; the user has to choose one of
        // the two buttons.
        dialog.setCancelable(false)
        dialog.setButton(
            DialogInterface.BUTTON_POSITIVE,
            context.getString(R.string.go_to_settings_option),
            OpenSettingsListener(
                dialog,
                context,
                fragment
            )
        )
        dialog.setButton(
            DialogInterface.BUTTON_NEGATIVE,
            context.getString(R.string.cancel_option),
            DismissDialogListener(dialog, 1)
        )
        dialog.show()
    }

    /**
     * Spells an Int in the Indian system (Hundred, Thousand, Lakh, Crore) by peeling off the
     * largest group and recursing on the quotient and remainder; for example, 123456 becomes "One
     * Lakh Twenty Three Thousand Four Hundred Fifty Six".
     */
    fun numberToWords(n: Int): String {
        // Index 0 is blank, so a zero remainder adds no word; 0 on its own returns the blank
        // entry.
        val units: Array<String> =
            arrayOf(
                "",
                "One",
                "Two",
                "Three",
                "Four",
                "Five",
                "Six",
                "Seven",
                "Eight",
                "Nine",
                "Ten",
                "Eleven",
                "Twelve",
                "Thirteen",
                "Fourteen",
                "Fifteen",
                "Sixteen",
                "Seventeen",
                "Eighteen",
                "Nineteen"
            )
        // Indexed by n / 10; slots 0 and 1 are never read, because values below 20 come straight
        // from units.
        val tens: Array<String> =
            arrayOf(
                "",
                "",
                "Twenty",
                "Thirty",
                "Forty",
                "Fifty",
                "Sixty",
                "Seventy",
                "Eighty",
                "Ninety"
            )

        // A negative number is prefixed with "Minus" and the method recurses on its absolute
        // value.
        if (n < 0) {
            return "Minus " + numberToWords(-n)
        }

        if (n < 20) {
            return units[n]
        }

        if (n < 100) {
            // The space is added only when there is a units part; 40 gives "Forty" and 45 gives
            // "Forty Five".
            return tens[n / 10] + (if (n % 10 == 0) "" else " ") + units[n % 10]
        }

        if (n < 1000) {
            return units[n / 100] + " Hundred" + (if (n % 100 == 0) "" else " ") + numberToWords(n % 100)
        }

        // Numbers from 1000 to 99999 split at the thousands; 23456 becomes "Twenty Three" + "
        // Thousand" + " Four Hundred Fifty Six".
        if (n < 100000) {
            return numberToWords(n / 1000) + " Thousand" + (if (n % 1000 == 0) "" else " ") + numberToWords(n % 1000)
        }

        if (n < 10000000) {
            return numberToWords(n / 100000) + " Lakh" + (if (n % 100000 == 0) "" else " ") + numberToWords(n % 100000)
        }

        // For 10000000 and above, the quotient is spelled recursively, so large inputs can produce
        // words such as "Two Hundred Fourteen Crore".
        return numberToWords(n / 10000000) + " Crore" + (if (n % 10000000 == 0) "" else " ") + numberToWords(n % 10000000)
    }

    /**
     * Formats epoch milliseconds as year-month-day in the device's default time zone and locale.
     */
    fun formatDate(date: Long): String {
        val pattern = "yyyy-MM-dd"
        val simpleDateFormat = SimpleDateFormat(pattern)
        return simpleDateFormat.format(date)
    }

    /**
     * Returns 1001 after writing the decoded bytes to a new file, 1002 without writing when the
     * file already exists, and 1003 when an exception occurs while writing.
     */
    fun decodeAndSaveFile(base64String: String?, file: File): Int {
        var code: Int
        //Get Base64 and convert to Byte array
        val decodedString = Base64.decode(base64String, Base64.DEFAULT)
        try {
            // An existing file is never overwritten.
            if (!file.exists()) {
                val fos = FileOutputStream(file)
                fos.write(decodedString)
                fos.flush()
                fos.close()
                code = 1001

            } else {
                code = 1002
            }
        } catch (e: Exception) {
            ReactConverter.logError(this::class.java.simpleName, "decodeAndSaveData: ", e)
            com.google.android.play.core.appupdate.EventAndErrorLog.c(javaClass.simpleName, "decodeAndSaveData", "$e")
            code = 1003
        }
        return code
    }

    /**
     * Encodes the content as a 400 by 400 QR code and returns null if encoding or bitmap creation
     * throws.
     */
    fun generateQrBitmap(content: String): Bitmap? {
        try {
            val multiFormatWriter = MultiFormatWriter()
            val bitMatrix = multiFormatWriter.encode(
                content,
                BarcodeFormat.QR_CODE,
                400,
                400, null
            )
            val width = bitMatrix.width
            val height = bitMatrix.height
            val bitmap_pixels = IntArray(width * height)
            // Fills the pixel array row by row; the matrix is indexed as [x, y], so j is the
            // column and i * width is the start of row i.
            for (i in 0 until height) {
                val offset = i * width
                for (j in 0 until width) {
                    bitmap_pixels[offset + j] = if (bitMatrix[j, i]) Color.BLACK else Color.WHITE
                }
            }

            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            bitmap.setPixels(
                bitmap_pixels,
                0,
                400,
                0,
                0,
                width,
                height)
            return bitmap
        } catch (e: Exception) {
            ReactConverter.logError(this::class.java.simpleName, "encBitmap: ", e)
            return null
        }
    }
    //get base payload
    fun buildBasePayload(): Payload {
        // If any add throws, the error is logged and the payload is returned with only the fields
        // added before the failure.
        val basePayload = Payload()
        try {
            // feSessionId and contentId each call generateFeSessionId separately, so the two
            // values match only when both calls fall in the same millisecond.
            basePayload.add("ver", "2.0")
                .add("feSessionId", generateFeSessionId())
                .add("contentId", generateFeSessionId())
                .add("channel", "RAPP")
                .add("languageId", "001")
                .add("appVersionName", "25.9.36")
                .add("appVersionCode", "1956")
        } catch (ex: Exception) {
            AppHelpers.logError(
                javaClass.simpleName,
                "javaClass.simpleName",
                ex,
                javaClass.simpleName,
                "getBaseJson"
            )
        }
        return basePayload
    }

    fun getCurrentDate(): String {
        val c = Calendar.getInstance()
        val date = SimpleDateFormat("yyyy-MM-dd")
        // Passes the current calendar and formatter to the analytics helper, with a tag that
        // labels this call.
        return app.analytics.CommonUtils2.formatCalendar(calendar = c, formate = date, tag = "formattedDate")
    }

    /**
     * The month is Calendar's zero-based month. The time is cleared to midnight before offSet days
     * are added, and add rolls over month and year ends, so day 31 with offSet 1 moves to the 1st
     * of the next month.
     */
    fun getCalendarDate(year: Int, month: Int, date: Int, offSet: Int): Calendar {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month)
        calendar.set(Calendar.DAY_OF_MONTH, date)
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        calendar.add(Calendar.DATE, offSet) //added offset
        return calendar
    }


    /**
     * Same midnight construction as getCalendarDate, but with no offset, returned as a Date.
     */
    fun getDate(year: Int, month: Int, date: Int): Date {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month)
        calendar.set(Calendar.DAY_OF_MONTH, date)
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar.time
    }

    fun generateFeSessionId():String {

        SimpleDateFormat(
            "ssSSS",
            Locale.ENGLISH)
        // The pattern yields 15 digits from two-digit year to milliseconds, so the ID is 17
        // characters; two calls in the same millisecond return the same ID.
        val timeMillis = SimpleDateFormat(
            "yyMMddHHmmssSSS",
            Locale.ENGLISH).format(
            Date()
        )
        return "AN" + timeMillis
    }

    fun getDocumentsFolderPath(): String {
        // Only builds the path inside the shared Documents directory; the folder is not created
        // here.
        return (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString() + File.separator +
                "Example Merchant Documents")
    }

    fun isMerchantCustomer(): Boolean {
        // The stored value is encrypted; a missing preferences object gives null, which is passed
        // on to decrypt.
        val customerType =
            PrefsHelper.prefs?.getString(
                "custType",
                ""
            )
        // A decrypt failure becomes an empty string, so the result is false.
        val decryptedCustomerType = try {
            CryptoUtils.decrypt(
                customerType,
                PrefsHelper.secretKey,
                PrefsHelper.ivSpec
            )
        } catch (ex: Exception) {
            ""
        }
        return decryptedCustomerType.isNotEmpty() && decryptedCustomerType == "MER"
    }

    fun getYesterdayDate(): String {
        val c = Calendar.getInstance()
        // Subtracting one day rolls back across month and year boundaries.
        c.add(Calendar.DATE, -1)

        val date = SimpleDateFormat("yyyy-MM-dd")
        return app.analytics.CommonUtils2.formatCalendar(calendar = c, formate = date, tag = "yest")
    }

    fun openWhatsApp(activity: Activity) {
        // getPackageInfo throws when the package is absent, so an exception here means "not
        // installed".
        val isWhatsAppInstalled = try {
            activity.packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES)
            true
        } catch (e: Exception) {
            false
        }
        if (isWhatsAppInstalled) {
            openWhatsAppPackage(activity,"com.whatsapp")
        } else {
            //for business app
            val isBusinessAppInstalled = try {
                activity.packageManager.getPackageInfo("com.whatsapp.w4b", PackageManager.GET_ACTIVITIES)
                true
            } catch (e: Exception) {
                false
            }
            if (isBusinessAppInstalled) {
                openWhatsAppPackage(activity,"com.whatsapp.w4b")
            } else {
                //both not installed, so redirect to play store
                val uri = "https://play.google.com/store/apps/details?id=com.whatsapp".toUri()
                val intent = Intent(Intent.ACTION_VIEW, uri)
                val callingPackage = activity.callingPackage
                if (callingPackage == null || callingPackage in TRUSTED_CALLER_PACKAGES)
                    activity.startActivity(intent)
            }
        }
    }

    fun openWhatsAppPackage(activity: Activity?,packagename:String?){
        val url = "https://api.whatsapp.com/send?phone=+910000000000&text=Hi"
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = url.toUri()
        // Setting the package restricts resolution to that app, so the chat link will not open in
        // a browser.
        intent.setPackage(packagename)
        val callingPackage = activity?.callingPackage
        // A null activity launches nothing.
        if ((callingPackage == null || callingPackage in TRUSTED_CALLER_PACKAGES) && activity != null)
            activity.startActivity(intent)
    }

    fun hideKeyboard(activity: Activity, view: TextView){
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is hidden for the window that holds the given view.
        imm.hideSoftInputFromWindow(view.applicationWindowToken, 0)
    }


    fun isLocationEnabled(context: Context?): Boolean {
        val locationManager =
            context?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Returns true if either the GPS provider or the network provider is enabled.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    /**
     * The text is trimmed first, then checked for emptiness before length; with length 10, the
     * input "12345" shows inValidLengthMsg and returns false.
     */
    fun validateFixedLength(layout: TextInputLayout,
                            emptyViewMsg: String, inValidLengthMsg:String, length :Int): Boolean {
        val text = layout.editText?.text.toString().trim()
        if (text.isEmpty()) {
            CommonUtils2.showInputError(layout, emptyViewMsg)
            return false
        } else if (text.length != length) {
            CommonUtils2.showInputError(layout, inValidLengthMsg)
            return false
        }
        return  true
    }

    /**
     * The checks run in the order empty, below minimum, above maximum, and only the first failure
     * is shown; both bounds are inclusive.
     */
    fun validateLengthRange(layout: TextInputLayout,
                            emptyViewMsg: String, inValidLengthMinMsg:String, inValidLengthMaxMsg:String,  minimum :Int, maximum :Int): Boolean {
        val text = layout.editText?.text.toString().trim()
        if (text.isEmpty()) {
            CommonUtils2.showInputError(layout, emptyViewMsg)
            return false
        } else if (text.length < minimum) {
            CommonUtils2.showInputError(layout, inValidLengthMinMsg)
            return false
        }else if (text.length > maximum) {
            CommonUtils2.showInputError(layout, inValidLengthMaxMsg)
            return false
        }
        return  true
    }


    fun openUrl(activity: Activity, url: String){
        var uri = url.toUri()
        if(!(url.startsWith("http://") || url.startsWith("https://"))) {
            uri = "http://$url".toUri()
        }
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The intent is resolved through the application context, and nothing happens when no app
        // can handle it.
        if (intent.resolveActivity(AppContextHolder.appContext.packageManager) != null) {
            //redirect url in external browser
            val callingPackage = activity.callingPackage
            if (callingPackage == null || callingPackage in TRUSTED_CALLER_PACKAGES)
                activity.startActivity(intent)
        }
    }

    fun dialPhoneNumber(context: Activity, number: String) {
        // ACTION_DIAL only opens the dialer with the number filled in; no call is placed.
        val uri = "tel:$number".toUri()
        val intent = Intent(Intent.ACTION_DIAL, uri).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            if (intent.resolveActivity(AppContextHolder.appContext.packageManager) != null) {
                // Check if the app launching the intent is in the approved list
                val callingPackage = context.callingPackage
                if (callingPackage == null || callingPackage in TRUSTED_CALLER_PACKAGES) {
                   context.startActivity(intent)
                }
            }
        } catch (e: SecurityException) {
        }


    }

    fun sendEmail(email: String) {
        // fromParts builds a mailto URI around the address, and the subject and body are set to
        // empty strings.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null)).apply {
            putExtra(Intent.EXTRA_SUBJECT, "")
            putExtra(Intent.EXTRA_TEXT, "")
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            if (intent.resolveActivity(AppContextHolder.appContext.packageManager) != null) {
                // The launch uses whichever activity the application records as current; if there
                // is none, nothing is launched.
                val activityCaller = MerchantApplication.currentActivity
                val callingPackage = activityCaller?.callingPackage
                if ((callingPackage == null || callingPackage in TRUSTED_CALLER_PACKAGES) && activityCaller != null) {
                   activityCaller.startActivity(intent)
                }
            }
        } catch (e: ActivityNotFoundException) {
            com.google.android.play.core.appupdate.EventAndErrorLog.c(CommonUtils2::class.java.simpleName, "openEmail", e.toString())
        }
    }

    fun showInputError(layout: TextInputLayout, errMsg: String) {
        layout.isErrorEnabled = true
        layout.error = errMsg
        // Moves focus to the field so the user sees the error.
        layout.requestFocus()
        layout.editText?.addTextChangedListener(TextInputLayoutWatcher(layout, 3))
    }

    /**
     * Expects a day number, one space, then the rest, for example "21 March", which becomes "21st
     * March". Any text before the first space must parse as an Int.
     */
    fun getOrdinalDate(date: String): String {
        val spaceIndex = date.indexOf(' ')
        val day = if (spaceIndex == -1) null else date.substring(0, spaceIndex)
        val month = if (spaceIndex == -1) null else date.substring(spaceIndex + 1)
        return when (day!!.toInt()) {
            1, 21, 31 -> "${day}st $month"
            2, 22 -> "${day}nd $month"
            3, 23 -> "${day}rd $month"
            else -> "${day}th $month"
        }

    }

    fun getNameInitial(): String {
        var nameInitial = ""
        val customerName =
            PrefsHelper.prefs?.getString(
                "name",
                ""
            )
        val decryptedCustomerName = try {
            CryptoUtils.decrypt(
                customerName,
                PrefsHelper.secretKey,
                PrefsHelper.ivSpec
            )
        } catch (ex: Exception) {
            ""
        }
        if(decryptedCustomerName.isNotEmpty()) {
            // Splitting on single spaces leaves empty words for repeated spaces; firstOrNull gives
            // null for those, and they are filtered out.
            val nameArr = decryptedCustomerName.split(' ')
            nameInitial = nameArr.map { it.firstOrNull()?.toString() }.filterNotNull()
                .reduce(String::plus)
            // Only the first letter is kept, so a name such as "Alpha Beta" yields "A".
            if(nameInitial.length>1) nameInitial = nameInitial.substring(0, 1)
        }
        return nameInitial
    }
    fun showGpsDisabledDialog(context: Context?) {
        val alertDialogBuilder = AlertDialog.Builder(context)
        alertDialogBuilder.setTitle(context?.getString(R.string.enable_gps))
            .setMessage(context?.getString(R.string.required_for_this_app))
            .setCancelable(true)
            .setPositiveButton(context?.getString(R.string.enable_now), DialogClickListener(20))
        alertDialogBuilder.show()
    }

    fun showSettingsDialog(context: Context) {
        try {
            // A dialog is not shown for an activity that is already finishing; any other context
            // goes ahead.
            if(!(context is Activity && context.isFinishing)) {
                val builder = AlertDialog.Builder(context)
                builder.setTitle(context.getString(R.string.need_permission_title))
                builder.setMessage(context.getString(R.string.permission_description))

                val dialog = builder.create()
                dialog.setCancelable(false)
                dialog.setButton(
                    DialogInterface.BUTTON_POSITIVE,
                    context.getString(R.string.go_to_settings_option),
                    SettingsOpenListener(dialog, context, 0)
                )
                dialog.setButton(
                    DialogInterface.BUTTON_NEGATIVE,
                    context.getString(R.string.cancel_option),
                    DismissDialogListener(dialog, 0)
                )
                dialog.show()
            }
        } catch (e: Exception) {
            ReactConverter.logError(this::class.java.simpleName, "showSettingsDialog: ", e)

            val params = Bundle()
            params.putString(
                "version_name",
                "25.9.36"
            )
            val eventName = androidx.compose.foundation.shape.StringHelpers.o(
                "[ -]",
                "showSettingsDialog",
                "_"
            )

            androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.z(
                eventName,
                params )
        }
    }
}
