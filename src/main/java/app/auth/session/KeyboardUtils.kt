/*
 * Keyboard helpers: a recursive pass that limits text fields to ASCII and, for number fields, to
 * digits; a fixed table that reduces a field's input type; a check for four known keyboard
 * services among the enabled input methods; a blocking warning dialog; and two launchers, one for
 * the input method settings and one for a keyboard's store page. Both launchers start activities
 * only from the application's current activity, and only when that activity's calling package is
 * null or in their fixed list.
 */
package app.auth.session

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast

import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.util.ApbLogger
import com.pridelor.merchant.R
import com.google.android.material.textfield.TextInputEditText

import java.util.Locale

object KeyboardUtils {

@JvmField
val EMPTY_CHAR_ARRAY = CharArray(0)

/**
 * '7' gives 7, 'b' gives 11 and 'F' gives 15; any other character, such as 'g', throws
 * IllegalArgumentException.
 */
fun hexDigitValue(c: Char): Int {
    return when (c) {
        in '0'..'9' -> c - '0'
        in 'a'..'f' -> c - 'a' + 10
        in 'A'..'F' -> c - 'A' + 10
        else -> throw IllegalArgumentException("Unexpected hex digit: $c")
    }
}

/**
 * Works depth first: each EditText is changed in place, each ViewGroup's children are visited in
 * index order, and other views are left alone.
 */
fun applyNumericKeyboard(view: View) {
    when (view) {
        is EditText -> {
            view.textLocale = Locale("", "")
            view.imeOptions = view.imeOptions or EditorInfo.IME_FLAG_FORCE_ASCII
            // Only the class bits are compared, so number fields with signed or decimal flags
            // still get the digit-only listener, which then rejects minus signs and points.
            if (view.inputType and InputType.TYPE_CLASS_NUMBER == InputType.TYPE_CLASS_NUMBER) {
                view.keyListener = DigitsKeyListener.getInstance("0123456789")
            }
        }
        is ViewGroup -> for (i in 0 until view.childCount) {
            applyNumericKeyboard(view.getChildAt(i))
        }
    }
}
/**
 * Works as an exact-value table: a combination that is not listed, or that carries an extra flag,
 * falls to the else branch and is returned unchanged. Email text, for example, comes back as the
 * email variation without its class bits.
 */
fun mapInputType(editText: TextInputEditText): Int {
    return when (editText.inputType) {
        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
        -> InputType.TYPE_TEXT_FLAG_CAP_SENTENCES

        // Password text, with or without the class bits or the no-suggestions flag, reduces to the
        // bare password variation.
        InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT,
        InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS,
        InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or InputType.TYPE_CLASS_TEXT
        ->

            InputType.TYPE_TEXT_VARIATION_PASSWORD

        InputType.TYPE_NUMBER_VARIATION_PASSWORD or InputType.TYPE_CLASS_NUMBER
        -> InputType.TYPE_NUMBER_VARIATION_PASSWORD or InputType.TYPE_CLASS_NUMBER

        InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS or InputType.TYPE_CLASS_TEXT
        -> InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS

        InputType.TYPE_CLASS_PHONE
        -> InputType.TYPE_CLASS_PHONE

        InputType.TYPE_CLASS_DATETIME
        -> InputType.TYPE_CLASS_DATETIME

        InputType.TYPE_CLASS_NUMBER
        -> InputType.TYPE_CLASS_NUMBER

        InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS
        -> InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS
        else -> editText.inputType
    }
}
/**
 * The result is true once any enabled method's id contains one of the four ids; with no enabled
 * methods, or no match, it is false.
 */
fun isSecureKeyboardEnabled(context: Context): Boolean {
    var isGboardOrSwiftKey = false
    val imManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    for (info in imManager.enabledInputMethodList) {
        isGboardOrSwiftKey =
            info.id.contains("com.google.android.inputmethod.latin/com.android.inputmethod.latin.LatinIME") ||
                    info.id.contains("com.samsung.android.honeyboard/.service.HoneyBoardService") ||
                    info.id.contains("com.sec.android.inputmethod/.SamsungKeypad") ||
                    info.id.contains("com.touchtype.swiftkey/com.touchtype.KeyboardService")
        // The flag is reassigned on every pass, so without this break a later non-matching entry
        // would undo a match.
        if (isGboardOrSwiftKey) break
    }
    return isGboardOrSwiftKey
}
fun openGboardPlayStore(act: Context){
    try {
        val currentActivity = ApblApplication.currentActivity
        val i = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.inputmethod.latin&hl=en_IN&gl=US&pli=1")
        )
        val callingPack = currentActivity?.callingPackage
        val arr = arrayOf(
            "com.zalmevex.agilelabs.retailerapp", "",
            "com.valtarix",
            "com.pridelor.merchant",
            "com.ixlevio",
            "com.pridelor.merchant.debug",
            "com.ixlevio.debug",
            "com.zalmevex.airtelwork",
            "com.zalmevex.agilelab.eactivation"
        )
        if ((callingPack == null || arr.contains(callingPack)) && currentActivity != null) {
            currentActivity.startActivity(i)
        }
    } catch (e: ActivityNotFoundException) {
        // Only a missing handler is caught; it shows a short toast on act, which is the only use
        // of that parameter.
        Toast.makeText(act, act.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
    }


}

/**
 * Uses the same gate as the store launcher, but nothing is caught here, so a missing settings
 * screen throws to the caller.
 */
fun openKeyboardSettings(activity: Context) {
    val intent = Intent(Settings.ACTION_INPUT_METHOD_SETTINGS)
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    val currentActivity = ApblApplication.currentActivity
    val callingPack = currentActivity?.callingPackage
    val arr = arrayOf(
        "com.zalmevex.agilelabs.retailerapp", "",
        "com.valtarix",
        "com.pridelor.merchant",
        "com.ixlevio",
        "com.pridelor.merchant.debug",
        "com.ixlevio.debug",
        "com.zalmevex.airtelwork",
        "com.zalmevex.agilelab.eactivation"
    )
    if ((callingPack == null || arr.contains(callingPack)) && currentActivity != null) {
        currentActivity.startActivity(intent)
    }
}

/**
 * The dialog cannot be cancelled by back press or an outside touch, and its one button runs
 * clickListener. Exceptions are logged under the APBLibApp tag and not rethrown.
 */
fun showKeyboardWarning(activity: Context, clickListener: DialogInterface.OnClickListener) {
    try {
        val dialog =
            AlertDialog.Builder(activity)
                .setMessage("Oops! It appears that you are not using your default keyboard. Please note that your default keyboard should be a secure keyboard (Gboard,Samsung and Microsoft). Please modify your settings and try again.")
                .setCancelable(false)
                .setPositiveButton("OK", clickListener)
                .create()
        dialog.dismiss()
        if (!dialog.isShowing)
            dialog.show()
    } catch (e: Exception) {
        ApbLogger.d(
            "APBLibApp", "[EXCEPTION]", e
        )
    }
}
}
