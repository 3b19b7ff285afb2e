/*
 * Re-evaluates the typed amount on every text change and sets the fragment's error text, fetch
 * button and convenience-fee row to match.
 */
package app.bill.fields

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.pridelor.merchant.R

class WaterAmountTextWatcher(private val billFragment: WaterUtilityFieldsFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val amount = AppUtil.parseFloatSafe(s.toString())
        // The retailer balance comes from a stored preference, with "0" when none is saved.
        val retailerBalance = AppUtil.parseFloatSafe(AppUtils2.getPreference("Retailer Balance", "0"))
        with(billFragment) {
            when {
                // Zero or negative amounts hide both the error and the button.
                amount <= 0 -> {
                    binding!!.errorText.visibility = View.GONE
                    binding!!.fetchButton.visibility = View.GONE
                }
                amount > retailerBalance -> {
                    binding!!.errorText.visibility = View.VISIBLE
                    binding!!.fetchButton.visibility = View.GONE
                }
                else -> {
                    binding!!.fetchButton.visibility = View.VISIBLE
                    binding!!.errorText.visibility = View.GONE
                    if (currentBill?.isBbps() == true) {
                        // ccfFetched is cleared first, so a fee found for an earlier amount never
                        // carries over.
                        ccfFetched = false
                        binding!!.convenienceLayout.visibility = View.VISIBLE
                        // Fees are cached under the amount's Float string, so typing "100" looks
                        // up "100.0"; a hit labels the button for payment, a miss labels it for
                        // fetching the fee.
                        if (ccfMap.containsKey("$amount")) {
                            ccfFetched = true
                            binding!!.fetchButton.text = getString(R.string.btn_pay_bill)
                            binding!!.convenienceAmount.text =
                                getString(R.string.convenience_charge, ("" + ccfMap[("$amount")]))
                        } else {
                            binding!!.convenienceAmount.text = getString(R.string.convenience_charge, "")
                            binding!!.fetchButton.text = getString(R.string.fetch_fee)
                        }
                    } else {
                        // For non-BBPS billers the fee row is hidden and the button is labelled
                        // for payment straight away.
                        binding!!.convenienceLayout.visibility = View.GONE
                        binding!!.fetchButton.text = getString(R.string.btn_pay_bill)
                    }
                }
            }
        }
    }

    override fun afterTextChanged(s: Editable?) = Unit
}
