/*
 * Holds stateless helpers for onboarding screens. It validates names, Aadhaar and VID numbers,
 * PAN, GST, PIN codes and address lines, and offers small UI helpers for toasts, dialogs, the
 * keyboard, radio buttons and countdown text. Most field validators read the trimmed text of a
 * TextInputLayout. When a check fails, they call setInputLayoutError, which shows the message,
 * focuses the field and adds a watcher that clears the error on the next edit. checkIsValidAddress
 * runs the single-rule address predicates in a fixed order, so only the first failing rule's
 * message appears.
 */
package com.ralbevex.onboarding.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.provider.Settings
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.Patterns
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.pridelor.merchant.R
import com.ralbevex.onboarding.OnBoardingApp
import com.google.android.material.textfield.TextInputLayout

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Common Utility methods.
 */

object AppUtils {

    /**
     * Paints the whole text black, then only its final character red, e.g. "Name*" shows a red
     * '*'. The string must not be empty, or the second span would start at -1.
     */
    fun getLastWordColored(string: String): Spannable? {
        val spannable: Spannable = SpannableString(string)
        spannable.setSpan(
            ForegroundColorSpan(Color.BLACK),
            0,
            spannable.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            ForegroundColorSpan(Color.RED),
            spannable.length - 1,
            spannable.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannable
    }

    fun getAadhaarTimeStamp(): String? {
        // Uses the default locale and time zone; the space is then swapped for 'T' to join date
        // and time.
        val sdf: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val currentDateAndTime = sdf.format(Date())
        return currentDateAndTime.replace(" ", "T")
        // Format: yyyy-MM-ddTHH:mm:ss
    }


    /**
     * FE format should be like AN12345678912
     */
    fun getFeSessionId(): String {
        // The result is "AN" followed by whatever NumberUtils.generateRandomNumber(11) returns.
        return "AN" + NumberUtils.generateRandomNumber(11)
    }

    /**
     * Method to show toast.
     * */
    fun Context.showToastL(message: CharSequence) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    fun Context.showToastS(message: CharSequence) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Method to return greeting message based on current time.
     * */
    fun getGreetingMessage(): String {
        val message: String
        val mydate: Date = Date()
        val c: Calendar = Calendar.getInstance()
        c.setTime(mydate)
        val timeOfDay: Int = c.get(Calendar.HOUR_OF_DAY)
        // Hours 12–16 give afternoon (16:59 is still afternoon), 17 and later give evening, and
        // 0–11 fall to morning.
        if (timeOfDay in 12..16) message = "good afternoon"
        else if (timeOfDay in 17..24) message = "good evening"
        else message = "good morning"
        return message
    }

    /** Shows or hides an input layout. */
    fun setInputLayoutDisplay(show: Boolean, layout: TextInputLayout) {
        layout.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Method to set error message to TextInputLayout.
     * */
    fun setInputLayoutError(layout: TextInputLayout, errMsg: String) {
        layout.apply {
            // The error must be enabled before the message is set so the layout has room to show
            // it.
            isErrorEnabled = true
            error = errMsg
            requestFocus()
            // Each call adds a new watcher, so the error clears on the first edit after it is
            // shown.
            editText?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    error = ""
                    isErrorEnabled=false
                    val watcher = this
                    // Removal is posted so the watcher leaves the list after the current
                    // notification finishes, not while the text view is still calling its
                    // watchers.
                    editText?.post { editText?.removeTextChangedListener(watcher) }
                }
                override fun afterTextChanged(s: Editable) {}
            })
        }
    }

    /**
     * Method to validate name which allows french characters and characters in other languages.
     * */
    private fun isValidName(name: String): Boolean {
        // The first character must be a Unicode letter; after that any Unicode letter, space, dot,
        // apostrophe or hyphen.
        val pattern = Pattern.compile("^\\p{L}[\\p{L} .'-]*$")
        // The pattern rejects text starting with a space, dot, apostrophe or hyphen, e.g. "-Jo"
        // fails while "Jo" passes.
        if (pattern.matcher(name).matches()) {
            val splittedName = name.uppercase()
            //Avoiding invalid name e.g.,. A
            if (splittedName.length > 1) return true
        }
        return false
    }

    /**
     * Method to validate entered string.
     * */
    fun isValidString(text: String?): Boolean {
        // Whitespace-only text counts as valid here; callers trim first, so "  " becomes "" and
        // fails.
        return text != null && text.isNotEmpty()
    }

    fun isMerchantApp(context: Context) : Boolean {
        // Compares the app's displayed label, as returned by getAppName, not its package name.
        return getAppName(context) == "Merchant"
    }
    
    // Method to checking validation of input field
    fun isValidInputTextFieldValueNonMandate(
        layout: TextInputLayout,
        emptyViewMsg: String,
        inValidLengthMsg: String,
        validLength: Int
    ): Boolean {
        val inputString = layout.editText?.text.toString().trim()
        // The field is optional: empty text passes, and otherwise the trimmed length must equal
        // validLength exactly.
        if (inputString.isEmpty() || inputString.length == validLength) return true
        setInputLayoutError(layout, inValidLengthMsg)
        return false
    }

    fun isValidInputTextFieldValue(
        layout: TextInputLayout,
        emptyViewMsg: String,
        inValidLengthMsg: String,
        validLength: Int
    ): Boolean {
        val inputString = layout.editText?.text.toString().trim()
        if(!isValidString(inputString)) {
            setInputLayoutError(layout,emptyViewMsg)
            return false
        } else if (inputString.length != validLength) {
            setInputLayoutError(layout, inValidLengthMsg)
            return false
        }
        return true
    }

    fun isValidInputTextFieldValue(
        layout: TextInputLayout,
        emptyViewMsg: String
    ): Boolean{
        val inputString = layout.editText?.text.toString().trim()
        if(!isValidString(inputString)) {
            setInputLayoutError(layout,emptyViewMsg)
            return false
        }
        return true
    }

    fun isValidInputTextFieldValueInLength(
        layout: TextInputLayout,
        emptyViewMsg: String,
        inValidLengthMsg: String,
        validLength: Int
    ): Boolean {
        val inputString = layout.editText?.text.toString().trim()
        if(!isValidString(inputString)) {
            setInputLayoutError(layout,emptyViewMsg)
            return false
        } else if (inputString.length > validLength) {
            setInputLayoutError(layout, inValidLengthMsg)
            return false
        }
        return true
    }

    fun isValidNameInputTextField(
        layout: TextInputLayout,
        errMsg: String,
        emptyErrMsg: String
    ): Boolean {
        val inputString = layout.editText?.text.toString().trim()
        if (!isValidString(inputString)) {
            setInputLayoutError(layout, emptyErrMsg)
            return false
        } else if (!isValidName(inputString)) {
            setInputLayoutError(layout, errMsg)
            return false
        }
        return true
    }

    fun isValidEmail(emailString: String): Boolean {
        if (!isValidString(emailString)) return false
        return Patterns.EMAIL_ADDRESS.matcher(emailString).matches()
    }

    fun isValidAadhaarInputTextFieldValue(
        layout: TextInputLayout,
        emptyViewMsg: String,
        inValidLengthMsg: String
    ): Boolean {
        val inputString = layout.editText?.text.toString().trim()
        if (!isValidString(inputString)) {
            setInputLayoutError(layout, emptyViewMsg)
            return false
        } else if (inputString.length != 16 && inputString.length != 12) {
            setInputLayoutError(layout, inValidLengthMsg)
            return false
        }
        return true
    }

    fun checkAadhaarOrVID(number: String) : String{
        // Only length decides: 16 characters give "VID", and any other length, including 12, gives
        // "AADHAAR".
        return when(number.length) {
            16 -> {
                "VID"
            }
            else -> {
                "AADHAAR"
            }
        }
    }

    fun isValidGSTOfIndividual(layout: TextInputLayout?, inValidLengthMsg: String): Boolean {
        val gstNumber = layout?.editText?.text.toString().trim().uppercase()
        return if (gstNumber.length > 5) {
            // GST characters 2–11 hold the PAN (see extractPanFromGST), so GST index 5 is PAN
            // index 3, the position isValidPANOfIndividual checks. For "22AAAPA1234A1Z5" both read
            // 'P'.
            gstNumber[5] == 'P'
        } else {
            false
        }
    }

    fun isValidPANOfIndividual(layout: TextInputLayout): Boolean {
        val panNumber = layout.editText?.text.toString().trim().uppercase()
        return if (panNumber.length > 3) {
            panNumber[3] == 'P'
        } else {
            false
        }
    }

    fun checkIsNotAllowedChars(text: String): Boolean {
        // Inside the brackets ",-/" is a range from ',' to '/', so '.' is allowed along with ',',
        // '-' and '/'. Any other symbol, e.g. '#', makes this true.
        return Pattern.compile(".*[^A-Za-z0-9,-/ ].*").matcher(text).matches()
    }

    fun checkIsValidAddress(inputLayout: TextInputLayout, ctx: Context): Boolean {
        val text = inputLayout.editText?.text.toString()
        val resource = ctx.resources
        // The raw untrimmed text is measured, so surrounding spaces count toward the five
        // characters.
        if (text.length < 5) {
            setInputLayoutError(
                inputLayout,
                "minimum 5 characters should be filled in address line 1 or 2"
            )
            return false
        }
        // Checks run in this order and stop at the first failure. "12 //Road" passes the length
        // rule but stops here.
        if (isConsecutiveSpecialChars(text)) {
            setInputLayoutError(
                inputLayout, "consecutive and repeated special characters" +
                        "(',,' '//' ',/-') are not allowed"
            )
            return false
        }
        if (isHyphenMoreThenOneTime(text)) {
            setInputLayoutError(inputLayout, "one '-' is allowed per line")
            return false
        }
        if (isOnlyNumbers(text)) {
            setInputLayoutError(inputLayout, "only numbers are not allowed")
            return false
        }
        if (checkIsNotAllowedChars(text)) {
            setInputLayoutError(inputLayout, resource.getString(R.string.msg_addr_validation_invalid_chars))
            return false
        }
        if (isContainsUnnamed(text)) {
            setInputLayoutError(
                inputLayout,
                resource.getString(R.string.msg_addr_validation_7)
            )
            return false
        }
        if (isConsecutiveCharacter(text)) {
            setInputLayoutError(
                inputLayout,
                resource.getString(R.string.msg_addr_validation_consecutive_char)
            )
            return false
        }
        if (isContainsRepeatedCharacters(text)) {
            setInputLayoutError(
                inputLayout,
                resource.getString(R.string.msg_addr_validation_repeated_char)
            )
            return false
        }
        if (!isContainsAtLeastOneCharacter(text)) {
            setInputLayoutError(inputLayout, resource.getString(R.string.msg_addr_validation_invalid))
            return false
        }
        return true
    }

    fun isConsecutiveCharacter(text: String): Boolean {
        // Only lowercase runs of four ascending letters match, e.g. "xabcdy". "ABCD" does not,
        // since the pattern is case-sensitive.
        val pattern =
            Pattern.compile(".*(abcd|bcde|cdef|defg|efgh|fghi|ghij|hijk|ijkl|jklm|klmn|lmno|mnop|" +
                    "nopq|opqr|pqrs|qrst|rstu|stuv|tuvw|uvwx|vwxy|wxyz).*")
        return pattern.matcher(text).matches()
    }

    fun isContainsAtLeastOneCharacter(text: String): Boolean {
        // True when the text holds at least one ASCII letter, so "12/4" fails the address's last
        // rule.
        val pattern = Pattern.compile(".*[a-zA-Z]+.*")
        return pattern.matcher(text).matches()
    }

    fun isOnlyNumbers(text: String): Boolean {
        // The whole text must be digits, so "12 3" is not caught because of the space.
        val pattern = Pattern.compile("[0-9]+")
        return pattern.matcher(text).matches()
    }

    fun isConsecutiveSpecialChars(text: String): Boolean {
        // Catches any two adjacent characters from ',', '/', '-', such as ",," or ",-". A space
        // between them, as in ", ,", is not caught.
        val pattern = Pattern.compile(".*[,/-]{2}.*")
        return pattern.matcher(text).matches()
    }

    fun isHyphenMoreThenOneTime(text: String): Boolean {
        // Matches text with two or more hyphens anywhere, e.g. "a-b-c"; "a-b" has one and does not
        // match.
        val pattern = Pattern.compile("^([^-]*-){2,}[^-]*$")
        return pattern.matcher(text).matches()
    }

    fun isContainsUnnamed(text: String): Boolean {
        // Case-insensitive substring test, so "UNNAMED road" and "Unnamed" both match.
        return text.lowercase(Locale.getDefault()).contains("unnamed")
    }

    fun isContainsRepeatedCharacters(text: String): Boolean {
        // Needs one letter repeated four times in a row, e.g. "aaaa road". Because matches() must
        // consume the whole text and \b comes last, the text must also end on a word character.
        val regex = ".*([a-zA-Z])\\1{3}.*?\\b"
        return text.matches(regex.toRegex())
    }

    /**
     * Method to validate PAN.
     * */
    fun isValidPANNumber(layout: TextInputLayout): Boolean {
        val panNumber = layout.editText?.text.toString().trim()
        // The length guard comes before the pattern, but matches() then demands exactly ten
        // characters: five letters, four digits, one letter. "ABCDE1234F" passes and "ABCDE1234FG"
        // fails.
        return if (panNumber.isNotEmpty() && panNumber.length >= 10) {
            val pattern = Pattern.compile("[A-Za-z]{5}[0-9]{4}[A-Za-z]{1}")
            pattern.matcher(panNumber.uppercase()).matches()
        } else {
            false
        }
    }

    /**
     * Method to validate GST.
     * */
    fun isGSTValid(gst: CharSequence): Boolean {
        // Fifteen characters in all: two digits, a PAN-shaped block of 5 letters, 4 digits and 1
        // letter, then one digit, a literal Z, and one letter or digit.
        val regex = "\\d{2}[a-zA-Z]{5}\\d{4}[a-zA-Z]{1}\\d{1}[zZ]{1}[\\da-zA-Z]{1}"
        return Pattern.matches(regex, gst)
    }

    /**
     * Method to extract PAN from GST
     * */
    fun extractPanFromGST(gstNo: String): String {
        // Takes characters 2–11 (ten in all) as the PAN whenever the length is 15, without
        // checking the format; other lengths give "".
        val panNo = if (gstNo.length == 15)
            gstNo.substring(2, 12)
        else
            ""
        return panNo
    }

    fun isValidPinCode(pinCode: String?): Boolean {
        // Six digits with an optional "-" and three more digits, so "123456" and "123456-789"
        // pass.
        val pattern: Pattern = Pattern.compile("^[0-9]{6}(?:-[0-9]{3})?\$");
        return pinCode != null && pattern.matcher(pinCode).matches()
    }

    fun getRequestType(): String {
        // The flag BaseOnBoardingFragment hands to OnBoardingApp.setUserType; it must be set
        // before this is called, or the !! throws.
        return if (OnBoardingApp.getInstance()!!.isMerchant!!) {
            "MER_ONB_SELF"
        } else {
            "MER_ONB"
        }
    }
    
    fun getAppName(context: Context): String {
        // Reads the label through the package manager, which may return a localized name.
        return context.applicationInfo.loadLabel(context.packageManager).toString()
    }

    fun isJSONValid(test: String?): Boolean {
        // Text counts as valid only when it parses as a JSON object or a JSON array. A bare value
        // such as "123" fails both parsers.
        try {
            JSONObject(test)
        } catch (ex: JSONException) {
            try {
                JSONArray(test)
            } catch (ex1: JSONException) {
                return false
            }
        }
        return true
    }

    fun exceptionToString(e: Exception): String {
        // Returns an empty string when the exception carries no message.
        return e.message?:""
    }

    //To hide softkeyboard
    fun hideSoftKeyboard(activity: Activity, view: View?) {
        val inputMethodManager = activity.getSystemService(
            Activity.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        // The window token comes from the given view; the flags value 0 requests no special hide
        // behaviour.
        inputMethodManager.hideSoftInputFromWindow(view?.applicationWindowToken, 0)
    }

    /**
     * Method to return formatter timer text.
     * */
    fun updateTimerText(activity: Activity, timeRemain: Long) : String {
        // toIntExact throws ArithmeticException if the seconds do not fit in an Int. For 125,
        // minutes are 2 and seconds 5, passed as "02" and "05" to the string resource.
        val totalSeconds = Math.toIntExact(timeRemain)
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60
        return activity.resources.getString(
            R.string.remaining_time, "%02d".format(minutes), "%02d".format(seconds)
        )
    }

    /**
     * Method to return the remaining seconds as mm:ss.
     * */
    fun getUserFriendlyTime(timeRemain: Long): String {
        // For 125 the result is "02:05". Minutes are not capped, so 3600 gives "60:00".
        return "%02d:%02d".format(timeRemain / 60, timeRemain % 60)
    }

    /**
     * Method to return if time is to be updated.
     * */
    fun checkTimeToUpdateColor(timeRemain: Long, timeLeft: Int) : Boolean {
        val minutes = timeRemain.toInt() / 60
        val seconds = timeRemain.toInt() % 60
        // Only whole minutes are compared. With timeLeft 2, 119 seconds gives 1 minute (true) and
        // 120 seconds gives 2 minutes (false).
        return minutes < timeLeft
    }

    fun addRadioButtons(context: Context, rgp: RadioGroup, radioButtonTexts: List<String>) {
        for (text in radioButtonTexts) {
            // Buttons are appended after any existing children; an empty list adds nothing.
            val radioButton = RadioButton(context)
            radioButton.id = View.generateViewId()  // Make sure the ID is unique
            radioButton.text = text
            // Full width with weight 1 lets the buttons share space evenly when the group lays
            // them out in a row.
            radioButton.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1.0f
            )
            rgp.addView(radioButton)
        }
    }

    fun openAppSetting(context: Context, title: String, message: String, isCancelable: Boolean, positiveButtonText: String) {
        // The positive button opens this app's system settings page through openAppSystemSettings.
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(isCancelable)
            .setPositiveButton(positiveButtonText) { _, _ ->
                context.openAppSystemSettings(context)
            }.show()
    }

    private fun Context.openAppSystemSettings(context: Context) {
        // The cast requires the context to be an Activity; any other context throws
        // ClassCastException.
        val activity = context as Activity
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // Targets the app-details settings page of the current package.
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        // An activity's calling package is non-null only when it was started for a result.
        val callingPackageName = activity.callingPackage
        val arrAllowedPackage = arrayOf(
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
        // Open the app settings only when there is no calling package or it is an allowed one

        if (callingPackageName == null || arrAllowedPackage.contains(callingPackageName))
            activity.startActivity(intent)
    }

}
