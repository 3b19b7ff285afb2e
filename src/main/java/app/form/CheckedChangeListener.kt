/*
 * Sends a checked-change event to one of four handlers picked by caseId, casting target to the
 * type that handler needs. Case 0 flips a radio field, unchecks the other radio buttons of the
 * same form and tells the form manager. Case 1 switches a beneficiary screen between its pending
 * list in selection mode and its full list. Case 2 enables or disables a KYC proceed button, and
 * case 3 saves a voice-notification preference. The listener keeps only its two constructor
 * values, and all other state lives in the target or in shared singletons.
 */
package app.form

import android.text.TextUtils
import android.widget.CompoundButton
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.beneficiary2.NewKycFragment
import app.beneficiary2.AftBeneficiaryFragment
import app.form.state.FormManager
import app.prefs.PrefsHelper
import com.zalmevex.apblib.formbuilder.dto.Field
import com.zalmevex.apblib.formbuilder.dto.FieldRadioButton
import com.zalmevex.apblib.formbuilder.dto.Form
import com.zalmevex.apblib.util.AppUtils2
import com.pridelor.merchant.feature.notification.ui.NotificationSettingsActivity

/**
 * caseId (0 to 3) decides which type target is cast to, so a caseId paired with the wrong target throws
 * ClassCastException on the first event.
 */
class CheckedChangeListener(val target: Any, val caseId: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, checked: Boolean) {
        when (caseId) {
            0 -> {
                val viewHolder = target as FormInputViewHolder
                // The stored flag is inverted, not set from checked, so the field stays in step
                // with the button only if each event is exactly one real toggle.
                viewHolder.field.setChecked(!viewHolder.field.isChecked())
                val formManager: FormManager = FormManager.getInstance()
                val field: FieldRadioButton = viewHolder.field
                val formId: String? = FormManager.getFormIdOf(field)
                // A null or empty form id skips the whole case, including the notify call.
                if (!TextUtils.isEmpty(formId)) {
                    val formIterator: Iterator<*> = FormManager.forms.iterator()
                    var form: Form
                    // Finds the first form whose id matches; if none matches, the method returns
                    // without notifying.
                    do {
                        if (!formIterator.hasNext()) {
                            return
                        }
                        form = formIterator.next() as Form
                    } while (!form.getFormId().equals(formId))
                    val fieldIterator: Iterator<Field> = form.getFields().iterator()
                    do {
                        if (!fieldIterator.hasNext()) {
                            break
                        }
                        val formField: Field = fieldIterator.next()
                        if (formField is FieldRadioButton) {
                            // Siblings are cleared only when the toggled field is now checked,
                            // which makes every radio button in the form act as one choice;
                            // unchecking leaves the others unchanged.
                            if (field.isChecked() && !formField.equals(field)) {
                                (formField as FieldRadioButton).setChecked(false)
                            }
                        }
                    } while (true)
                    // Runs after the scan even when no sibling was changed.
                    formManager.notifyFormsChanged()
                }
            }
            1 -> {
                target as AftBeneficiaryFragment
                (target as AftBeneficiaryFragment).isVerifying = checked
                // Checked shows pendingBenes with selection mode on; unchecked shows beneList with
                // it off.
                if (checked) {
                    target.beneTextTv.text = "Verified Beneficiary List"
                    target.mAdapter.isSelectionMode = true
                    target.mAdapter.submitList(target.pendingBenes)
                    target.mAdapter.notifyDataSetChanged()
                    // Remaining count is beneLimit minus beneCount, each defaulting to 0; a limit
                    // of 10 and a count of 3 gives 7, and it turns negative if the count exceeds
                    // the limit.
                    target.retryCount = AppUtils2.getPrefInt(0, "beneLimit") - AppUtils2.getPrefInt(0, "beneCount")
                    target.beneCountTv.setText(target.retryCount.toString())
                } else {
                    target.beneTextTv.text = "Beneficiary List"
                    target.mAdapter.isSelectionMode = false
                    target.mAdapter.submitList(target.beneList)
                    target.mAdapter.notifyDataSetChanged()
                    target.retryCount = AppUtils2.getPrefInt(0, "beneLimit") - AppUtils2.getPrefInt(0, "beneCount")
                    target.beneCountTv.setText(target.retryCount.toString())
                }
                // Both branches end with a fresh layout manager and the adapter being set again on
                // every toggle.
                target.mRecyclerView.layoutManager =
                    LinearLayoutManager(target.requireContext(), LinearLayoutManager.VERTICAL, false)
                target.mRecyclerView.adapter = target.mAdapter
            }
            2 -> {
                target as NewKycFragment
                target.isAuthInProgress = checked
                if (checked) {
                    // The button is enabled only when checked and isVerified are both true;
                    // unchecking always disables it.
                    if (target.isVerified) target.enableView(target.proceedKycBttn) else target.disableView(target.proceedKycBttn)
                } else target.disableView(target.proceedKycBttn)
            }
            3 -> {
                target as NotificationSettingsActivity
                (target.binding.primaryButton as SwitchCompat).let { target.updateSwitchTint(it, checked) }

                val message = if (checked) "Voice Notification ON" else "Voice Notification OFF"
                // With a null editor nothing is stored or committed, and commit writes
                // synchronously; the toast below still shows in every case.
                if (checked) PrefsHelper.editor?.putBoolean("voice_notification", true)
                    ?.also { PrefsHelper.editor?.commit() } else {
                    PrefsHelper.editor?.putBoolean("voice_notification", false)
                        ?.also {
                            PrefsHelper.editor?.commit()
                        }
                }
                Toast.makeText(target, message, Toast.LENGTH_SHORT).show()

            }
        }
    }
}
