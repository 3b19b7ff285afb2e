package app.home

import android.app.Activity
import app.util4.CommonUtils2
import com.pridelor.merchant.R

/**
 * Helpers of the retailer tab's first screen.
 */
object Utils {

    /** Opens the dialer on the retailer help line; nothing happens without an activity. */
    fun flipCallPhone(activity: Activity?) {
        if (activity != null) {
            CommonUtils2.dialPhoneNumber(activity, activity.getString(R.string.call_number))
        }
    }
}
