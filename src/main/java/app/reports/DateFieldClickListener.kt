/*
 * Handles taps on a date field according to its mode. Modes 0 and 1 record which end of the range
 * the next calendar pick fills. Any other mode logs an analytics event and shows the dialog held
 * in the shared reference.
 */
package app.reports

import analytics.AppHelpers
import android.app.DatePickerDialog
import android.os.Bundle
import android.view.View
import com.ralbevex.onboarding.OnBoardingApp
import com.ralbevex.onboarding.ui.BaseOnBoardingFragment
import kotlin.jvm.internal.Ref

class DateFieldClickListener(
    private val view: Int,
    private val selection: Ref.ObjectRef<Any?>,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (view) {
            // CalendarDateListener compares against these exact strings, so they must stay in
            // step.
            0 -> selection.element = "toDate"
            1 -> selection.element = "fromDate"
            else -> {
                BaseOnBoardingFragment.mIsMerchant == true
                // In this mode the shared reference holds a DatePickerDialog, not a string, and a
                // null element shows nothing.
                AppHelpers.logFirebaseEvent(
                    OnBoardingApp.Companion,
                    Regex(" ").replace("Click_UPG_FrgUpgMerProf_pan_dob_EText", "_"),
                    Bundle().apply { putString("version_name", "25.9.36") }
                )
                (selection.element as DatePickerDialog?)?.show()
            }
        }
    }
}
