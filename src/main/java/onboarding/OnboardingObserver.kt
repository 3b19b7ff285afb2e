/*
 * Handles LiveData results for RetailerDetailsFragment, with index choosing the branch, and every
 * branch closes the progress dialog. Branch 0 switches the address section to the typed form. The
 * city/state form and the district row show, the picker row hides, the three inputs are cleared,
 * city and state are disabled, and the shared circle is reset. Branch 1 hides the form and the
 * district row and toasts the error, and branch 2 stores a non-empty JWT.
 */
package onboarding

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import app.binding.FragmentRetailerDetailsBinding
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil

class OnboardingObserver(
    @JvmField val owner: RetailerDetailsFragment,
    @JvmField val index: Int
) : Observer<Any?> {
    override fun onChanged(data: Any?) {
        val view = owner
        when (index) {
            0 -> {

                DialogUtil.dismissProgress()
                view.binding!!.formLayout.visibility = View.VISIBLE
                view.binding!!.actionLayout.visibility = View.VISIBLE
                view.binding!!.fetchLayout.visibility = View.GONE
                view.binding!!.primaryInput.text = null
                view.binding!!.secondaryInput.text = null
                view.binding!!.optionalInput.text = null
                // City and state are disabled. The district input's enabled state is left
                // unchanged.
                view.binding!!.primaryInput.isEnabled = false
                view.binding!!.secondaryInput.isEnabled = false
                // Resets circle in the shared companion block so later screens don't see an
                // earlier selection.
                OnboardingFragment.sharedState.circle = null
            }

            1 -> {

                val message = data as String?
                DialogUtil.dismissProgress()
                view.binding!!.actionLayout.visibility = View.GONE
                view.binding!!.formLayout.visibility = View.GONE
                // A null message is passed straight to showErrorToast.
                AppUtil.showErrorToast(message)
            }

            2 -> {

                val jwt = data as String?
                DialogUtil.dismissProgress()
                // Only a non-null, non-empty token is saved under "jwtToken". A null or empty
                // token saves nothing.
                if (jwt?.isEmpty() == false) {
                    AppUtils2.saveString("jwtToken", jwt.toString())
                }
                val bundle = Bundle()
                view.data
            }

            else -> {

                DialogUtil.dismissProgress()
            }
        }
    }
}

// The address views of FragmentRetailerDetailsBinding under the names this observer reads: the
// city and state form, the district row, the state and city pickers, and the city, state and
// district inputs.
private val FragmentRetailerDetailsBinding.formLayout get() = llCityState
private val FragmentRetailerDetailsBinding.actionLayout get() = rlDistrict
private val FragmentRetailerDetailsBinding.fetchLayout get() = llSpinnerCityState
private val FragmentRetailerDetailsBinding.primaryInput get() = inputLayoutOnboardAadhaar2City.editText!!
private val FragmentRetailerDetailsBinding.secondaryInput get() = inputLayoutOnboardAadhaar2State.editText!!
private val FragmentRetailerDetailsBinding.optionalInput get() = inputLayoutOnboardAadhaar2Distrit.editText!!
