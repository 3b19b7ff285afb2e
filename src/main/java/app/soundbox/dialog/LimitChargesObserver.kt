/*
 * Routes LiveData values from the limits-and-charges screen to a handler chosen by the
 * constructor's mode, casting each value to the type that mode expects. Modes 0 and 3 receive a
 * card-status response, mode 2 a charges-and-limits response, and mode 1 or any other number an
 * error. For mode 0 the status handler saves two merchant fields, encrypted, in shared preferences
 * and sets the limits switch. The limits handler picks one of three panels (charges, inactive, no
 * data) and fills the charge rows and limit bars. Every handler first dismisses the fragment's
 * progress indicator and writes only through the fragment's binding and its infoText field.
 */
package app.soundbox.dialog

import android.view.View
import androidx.lifecycle.Observer
import app.prefs.PrefsHelper
import com.ralbevex.onboarding.utils.AppUtils.showToastS as showToast
import com.pridelor.merchant.R
import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.merchant.feature.transaction.limitandcharges.model.CCStatusResponsesDTO
import com.pridelor.merchant.feature.transaction.limitandcharges.model.TxChargesResponsesDTO
import crypto.CryptoUtils

/**
 * Observer shared by the limits-and-charges screen; [mode] selects which LiveData it is attached to.
 */
class LimitChargesObserver(
    private val fragment: TxChargesFragment,
    private val mode: Int
) : Observer<Any?> {

    /**
     * The cast depends only on mode, not on the value's runtime type. Mode 2 is the only nullable
     * cast, so a null emission reaches handleLimits and ends in the no-data panel.
     */
    override fun onChanged(data: Any?) {
        when (mode) {
            0 -> handleCcStatus(data as CCStatusResponsesDTO)
            1 -> handleError(data as ErrorDto)
            2 -> handleLimits(data as TxChargesResponsesDTO?)
            3 -> handleCcStatus(data as CCStatusResponsesDTO)
            else -> handleError(data as ErrorDto)
        }
    }

    /**
     * A toast appears only when the error has both a code and a message. For example, code "E1"
     * with message "Timeout" shows "Timeout", while a null code shows nothing even if a message is
     * present.
     */
    private fun handleError(dto: ErrorDto) {
        when (mode) {
            1 -> {
                fragment.dismissProgress()
                val message = dto.code?.let { dto.message }
                // The context is null once the fragment is detached, and then no toast is shown.
                message?.let { fragment.context?.showToast(it) }
            }
            else -> {
                fragment.dismissProgress()
                val message = dto.code?.let { dto.message }
                message?.let { fragment.context?.showToast(it) }
            }
        }
    }

    /**
     * Only mode 0 stores merchant data and sets the switch. Other modes (3) only show messageText,
     * and only when the code is the exact string "0".
     */
    private fun handleCcStatus(dto: CCStatusResponsesDTO) {
        when (mode) {
            0 -> {
                fragment.dismissProgress()

                // When merchantDetail is null, preferences and the switch keep their previous
                // state.
                if (dto.merchantDetail != null) {
                    // A null uniquemid skips the write instead of storing an empty value.
                    dto.merchantDetail?.uniquemid?.let { uniqueMid ->
                        // Values are stored encrypted; a failure leaves the previous value in place.
                        try {
                            PrefsHelper.editor?.putString(
                                "unique_mid",
                                CryptoUtils.encrypt(
                                    uniqueMid,
                                    PrefsHelper.secretKey,
                                    PrefsHelper.ivSpec
                                )
                            )
                            // commit writes synchronously. Each field is committed on its own, so
                            // a failure on the second field does not undo the first.
                            PrefsHelper.editor?.commit()
                        } catch (e: Exception) {
                        }
                    }

                    dto.merchantDetail?.payerAccType?.let { payerAccType ->
                        try {
                            PrefsHelper.editor?.putString(
                                "payerAcc_Type",
                                CryptoUtils.encrypt(
                                    payerAccType,
                                    PrefsHelper.secretKey,
                                    PrefsHelper.ivSpec
                                )
                            )
                            PrefsHelper.editor?.commit()
                        } catch (e: Exception) {
                        }
                    }

                    // The switch turns off only for the exact, case-sensitive value "CREDIT".
                    // Null, empty or "credit" all turn it on.
                    if (!dto.merchantDetail?.payerAccType.isNullOrEmpty() && dto.merchantDetail?.payerAccType == "CREDIT") {
                        fragment.binding.switchTransNLimits.isChecked = false
                        // The tint receives the state just set, so the track colour matches the
                        // checked value.
                        fragment.tintSwitchTrack(fragment.binding.switchTransNLimits, fragment.binding.switchTransNLimits.isChecked)

                    } else {
                        fragment.binding.switchTransNLimits.isChecked = true
                        fragment.tintSwitchTrack(fragment.binding.switchTransNLimits, fragment.binding.switchTransNLimits.isChecked)
                    }
                }
            }
            else -> {
                fragment.dismissProgress()
                if (dto.code == "0")
                    dto.messageText?.let { fragment.context?.showToast(it) }
            }
        }
    }

    /**
     * A null dto leaves charges and accStatus null, so the method falls through to the no-data
     * panel.
     */
    private fun handleLimits(dto: TxChargesResponsesDTO?) {
        fragment.dismissProgress()

        val icons = dto?.icons
        val charges = dto?.charges
        val buttons = dto?.buttons
        val txLimits = dto?.transactionsLimit
        val accStatus = dto?.accountStatusDetail

        // The charges panel needs both a non-empty charges list and a transactionsLimit object.
        // Otherwise an account-status message is shown, and without one the no-data panel.
        if (charges != null && charges.isNotEmpty() && txLimits != null) {

            // Any entry whose value is "INACTIVE" in any case, such as "Inactive", triggers this.
            val hasInactive = charges.any {
                it.value.isNullOrEmpty().not() && it.value.equals("INACTIVE", ignoreCase = true)
            }

            if (hasInactive) {
                fragment.binding.layoutNoData.visibility = View.GONE
                fragment.binding.layoutInactive.visibility = View.VISIBLE
                fragment.binding.tvInactiveTitle.text = fragment.getString(R.string.currently_inactive)
                fragment.binding.tvInactiveMessage.text = fragment.getString(R.string.please_verify)
                fragment.binding.layoutCharges.visibility = View.GONE
                // The early return leaves the charge rows, button and limit rows as they were
                // before.
                return
            }

            fragment.binding.layoutInactive.visibility = View.GONE
            fragment.binding.layoutNoData.visibility = View.GONE
            fragment.binding.layoutCharges.visibility = View.VISIBLE

            // The rows are filled by position from the first three list entries.
            fragment.binding.tvFirstChargeKey.text = charges[0].key
            fragment.binding.tvSecondChargeKey.text = charges[1].key
            fragment.binding.tvThirdChargeKey.text = charges[2].key
            fragment.binding.tvFirstChargeValue.text = charges[0].value
            fragment.binding.tvThirdChargeValue.text = charges[2].value
            // The comparison ignores case, so "FREE" matches. The label then shows the server's
            // own text, and the info icon is hidden.
            if (charges[1].value.equals("free", ignoreCase = true)) {
                fragment.binding.tvSecondChargeFree.visibility = View.VISIBLE
                fragment.binding.tvSecondChargeValue.visibility = View.GONE
                fragment.binding.ivSecondChargeInfo.visibility = View.GONE
                fragment.binding.tvSecondChargeFree.text = charges[1].value
            } else {
                // infoText is set only in the non-free branch. A free second charge therefore
                // keeps whatever infoText was stored before. The info icon appears only when that
                // text is non-empty.
                fragment.infoText = icons?.infoIcon?.displayText
                fragment.binding.tvSecondChargeFree.visibility = View.GONE
                fragment.binding.tvSecondChargeValue.visibility = View.VISIBLE
                if (fragment.infoText.isNullOrEmpty().not()) {
                    fragment.binding.ivSecondChargeInfo.visibility = View.VISIBLE
                } else {
                    fragment.binding.ivSecondChargeInfo.visibility = View.GONE
                }
                fragment.binding.tvSecondChargeValue.text = charges[1].value
            }

            // The button layout needs a non-empty title; a missing buttons object or a blank title
            // hides it.
            if (buttons != null && !buttons.title.isNullOrEmpty()) {
                fragment.binding.layoutButton.visibility = View.VISIBLE
                fragment.binding.tvButtonTitle.text = buttons.title
            } else {
                fragment.binding.layoutButton.visibility = View.GONE
            }

            // Each limit arrives as "<used>/<total>".
            val daily = txLimits.daily
            // A missing or "NA" (any case) limit hides its layout, range and seek bar and shows
            // the NA label instead.
            if (daily.isNullOrEmpty() || txLimits.daily.equals("NA", ignoreCase = true)) {
                fragment.binding.layoutDailyLimit.visibility = View.GONE
                fragment.binding.layoutDailyRange.visibility = View.GONE
                fragment.binding.seekBarDaily.visibility = View.GONE
                fragment.binding.tvDailyLimitNa.visibility = View.VISIBLE
            } else {
                fragment.binding.layoutDailyLimit.visibility = View.VISIBLE
                fragment.binding.tvDailyLimitNa.visibility = View.GONE
                // For example, "2000/10000" splits into ["2000", "10000"]. "2000" becomes the used
                // text and "10000" the total, and the whole list goes to animateProgressFromLimits
                // for the daily seek bar.
                val dailyValues = daily?.split("/")
                fragment.binding.tvDailyUsed.text = dailyValues?.get(0)
                fragment.binding.tvDailyTotal.text = dailyValues?.get(1)
                dailyValues?.let { TxChargesFragment.animateProgressFromLimits(it, fragment.binding.seekBarDaily) }
            }

            val monthly = txLimits.monthly
            // The same rule applies as for the daily limit, here for the monthly row and seek bar.
            if (monthly.isNullOrEmpty() || monthly.equals("NA", ignoreCase = true)) {
                fragment.binding.layoutMonthlyLimit.visibility = View.GONE
                fragment.binding.layoutMonthlyRange.visibility = View.GONE
                fragment.binding.seekBarMonthly.visibility = View.GONE
                fragment.binding.tvMonthlyLimitNa.visibility = View.VISIBLE
            } else {
                fragment.binding.layoutMonthlyLimit.visibility = View.VISIBLE
                fragment.binding.tvMonthlyLimitNa.visibility = View.GONE
                val monthlyValues = monthly?.split("/")
                fragment.binding.tvMonthlyUsed.text = monthlyValues?.get(0)
                fragment.binding.tvMonthlyTotal.text = monthlyValues?.get(1)

                monthlyValues?.let { TxChargesFragment.animateProgressFromLimits(it, fragment.binding.seekBarMonthly) }
            }

            val yearly = txLimits.yearly
            // The same rule applies for the yearly row and seek bar.
            if (yearly.isNullOrEmpty() || txLimits.yearly.equals("NA", ignoreCase = true)) {
                fragment.binding.layoutYearlyLimit.visibility = View.GONE
                fragment.binding.layoutYearlyRange.visibility = View.GONE
                fragment.binding.seekBarYearly.visibility = View.GONE
                fragment.binding.tvYearlyLimitNa.visibility = View.VISIBLE

            } else {
                fragment.binding.layoutYearlyLimit.visibility = View.VISIBLE
                fragment.binding.tvYearlyLimitNa.visibility = View.GONE
                val yearlyValues = yearly?.split("/")
                fragment.binding.tvYearlyUsed.text = yearlyValues?.get(0)
                fragment.binding.tvYearlyTotal.text = yearlyValues?.get(1)
                yearlyValues?.let { TxChargesFragment.animateProgressFromLimits(it, fragment.binding.seekBarYearly) }

            }

            // The section hides only when all three limits are null or empty. "NA" counts as
            // present, so three "NA" values still show the section with three NA labels.
            if (daily.isNullOrEmpty() && monthly.isNullOrEmpty() && yearly.isNullOrEmpty()) {
                fragment.binding.layoutLimits.visibility = View.GONE
            } else {
                fragment.binding.layoutLimits.visibility = View.VISIBLE
            }

        } else if (accStatus != null && accStatus.message != null) {
            // The inactive panel is reused: its title shows the server message, and the
            // explanation line and action are hidden.
            fragment.binding.layoutInactive.visibility = View.VISIBLE
            fragment.binding.layoutNoData.visibility = View.GONE
            fragment.binding.layoutCharges.visibility = View.GONE
            fragment.binding.tvInactiveTitle.text = accStatus.message
            fragment.binding.tvInactiveMessage.visibility = View.GONE
            fragment.binding.layoutInactiveAction.visibility = View.GONE

        } else {
            // This fallback is reached when there are no usable charges or limits and no status
            // message.
            fragment.binding.layoutNoData.visibility = View.VISIBLE
            fragment.binding.layoutCharges.visibility = View.GONE
            fragment.binding.layoutInactive.visibility = View.GONE
        }
    }
}
