/*
 * Click handler that replaces the given TextView's text with an Aadhaar consent string chosen by
 * action: 1 and 2 show the AFT consent, while 0 and any other value show the DMT consent.
 */
package app.beneficiary2

import android.view.View
import android.widget.TextView
import com.pridelor.merchant.R

class ConsentLinkClickListener(private val tv: TextView, private val fragment: NewKycFragment?, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> tv.text = (fragment!!.getString(R.string.new_dmt_aadhaar_consent))
            1 -> tv.text = (fragment!!.getString(R.string.new_aft_aadhaar_consent))
            2 -> tv.text = (fragment!!.getString(R.string.new_aft_aadhaar_consent))
            else -> tv.text = (fragment!!.getString(R.string.new_dmt_aadhaar_consent))
        }
    }
}
