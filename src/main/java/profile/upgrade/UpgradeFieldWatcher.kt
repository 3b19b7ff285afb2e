/*
 * Validates one field of the upgrade form each time its text changes. The merchant name watcher
 * allows letters and spaces only. The PAN watcher checks the format and then that the PAN is an
 * individual's. The two public constructors differ only in argument order, which picks type 0 for
 * the name field (firstLayout) or type 1 for the PAN field (secondLayout). Results are shown as
 * errors on that field's TextInputLayout.
 */
package profile.upgrade

import android.text.Editable
import android.text.TextWatcher
import com.pridelor.merchant.R
import com.pridelor.merchant.feature.profile.upgradeprofile.ui.UpgradeProfileActivity
import com.google.android.material.textfield.TextInputLayout
import app.common2.CommonUtils2
import app.binding2.CheckboxFormBinding
import app.bridge3.AppUtil
import java.util.Locale
import java.util.regex.Pattern

/**
 * type is fixed by which public constructor is called, and only 0 or 1 is ever passed.
 */
class UpgradeFieldWatcher private constructor(
    val type: Int,
    val activity: UpgradeProfileActivity,
    val binding: CheckboxFormBinding
) : TextWatcher {

    // Watcher for the PAN field
    constructor(activity: UpgradeProfileActivity, binding: CheckboxFormBinding) : this(1, activity, binding)
    // Watcher for the merchant name field
    constructor(binding: CheckboxFormBinding, activity: UpgradeProfileActivity) : this(0, activity, binding)

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(arg0: Editable?) {
        if (type == 0) {
            if (CommonUtils2.isAlphaSpace(arg0.toString())) {
                binding.firstLayout.isErrorEnabled = false
            } else {
                binding.firstLayout.isErrorEnabled = true
                binding.firstLayout.error = activity.resources.getString(R.string.invalid_mer_name)
            }
        } else if (type == 1) {
            val tilPan: TextInputLayout = binding.secondLayout
            val value = arg0.toString()
            // Empty text, or text containing '*', clears the error without any check, so such text
            // is never flagged.
            if (!AppUtil.isNullOrEmpty(value) && !value.contains("*")) {
                val trimmed = value.trim()
                // The pattern is five letters, four digits and one letter. The text is uppercased
                // first, so case does not matter: abcpe1234f passes as ABCPE1234F, while ABCD1234F
                // fails. matches() requires the whole trimmed string to fit the pattern.
                val isValidPan = trimmed.isNotEmpty() && trimmed.length >= 10 &&
                    Pattern.compile("[A-Za-z]{5}[0-9]{4}[A-Za-z]{1}")
                        .matcher(trimmed.uppercase(Locale.getDefault())).matches()
                if (!isValidPan) {
                    tilPan.isErrorEnabled = true
                    tilPan.error = "Enter valid Pan number"
                } else {
                    val upperPan = value.trim().uppercase(Locale.getDefault())
                    // Only PANs whose fourth character is 'P' belong to individuals
                    if (!(upperPan.length > 3 && upperPan[3] == 'P')) {
                        tilPan.isErrorEnabled = true
                        tilPan.error = "Please provide PAN number of individual, Non-Individual is not allowed"
                    } else {
                        tilPan.isErrorEnabled = false
                        tilPan.error = null
                    }
                }
            } else {
                tilPan.isErrorEnabled = false
                tilPan.error = null
            }
        }
    }
}
