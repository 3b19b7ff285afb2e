package app.onboarding2

import android.text.Editable
import android.text.TextWatcher
import app.binding2.CheckboxFormBinding

/**
 * Clears a PAN dialog field's error as soon as it is edited: (binding, fragment) watches the full
 * name, (fragment, binding) the PAN number.
 */
class TextValidationWatcher private constructor(
    private val binding: CheckboxFormBinding,
    private val fragment: UpgradeMerchantProfileFragment,
    private val panField: Boolean
) : TextWatcher {
    constructor(binding: CheckboxFormBinding, fragment: UpgradeMerchantProfileFragment) : this(binding, fragment, false)
    constructor(fragment: UpgradeMerchantProfileFragment, binding: CheckboxFormBinding) : this(binding, fragment, true)

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val layout = if (panField) binding.secondLayout else binding.firstLayout
        layout.error = null
        layout.isErrorEnabled = false
    }

    override fun afterTextChanged(s: Editable?) {}
}
