/*
 * Reacts to LiveData values for AccountTypeFragment, and the observer index decides how each value
 * is read. Index 0 reads a nullable Boolean and shows or dismisses a progress dialog. Index 1
 * reads an error message, clears the back stack and opens FragmentResult with it. Index 2 accepts
 * only null. Any other index appends the String to the profile header text.
 */
package app.onboarding

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import analytics.AnalyticsLogger
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.merchant.fragment.FragmentResult
import com.zalmevex.apblib.util.DialogUtil
import app.binding.ProfileHeaderBinding
import com.pridelor.merchant.R

class OnboardingObserver(
    val fragment: AccountTypeFragment,
    val observer: Int
) : Observer<Any?> {

    override fun onChanged(it: Any?) {
        when (observer) {
            0 -> {
                // Only an exact true shows the dialog; false and null both dismiss it.
                if ((it as Boolean?) == true) {
                    DialogUtil.showProgress(fragment.context)
                } else {
                    DialogUtil.dismissProgress()
                }
            }
            1 -> {
                // The cast is to a non-null String, so a null emission throws here before any
                // navigation happens.
                val errorMessage = it as String
                val fragment2: Fragment = FragmentResult()
                val args = Bundle()

                // whichFragmentToLoad and code are passed on as fixed values, and the message goes
                // in under resultError.
                args.putInt("whichFragmentToLoad", 10)
                args.putInt("code", -1)
                args.putString("resultError", errorMessage)
                fragment2.arguments = args
                // The stack is popped before the "Result" entry is added, so that entry ends up as
                // the only one. The analytics event is logged after the commit is scheduled.
                fragment.activity?.supportFragmentManager?.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                fragment.activity?.supportFragmentManager
                    ?.beginTransaction()?.addToBackStack("Result")
                    ?.replace(R.id.frag_container, fragment2)
                    ?.commit()
                AnalyticsLogger.logEventType(FirebaseEventType.ONBRD_OFFER_SHOW_ERROR)
            }
            2 -> {
                // Values of this state are of a type that never exists at runtime
                if (it != null) throw ClassCastException()
            }
            else -> {
                // append adds to the existing header text, so repeated emissions pile up rather
                // than replace one another.
                val offerError = it as String
                ((fragment.binding!!.footerView as ProfileHeaderBinding).tvHeader as TextView).append(offerError)
            }
        }
    }
}
