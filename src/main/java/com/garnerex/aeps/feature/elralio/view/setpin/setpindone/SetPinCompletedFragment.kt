/*
 * Shows the result of a set-PIN attempt. `init` inflates the layout, checks that each required
 * child view exists and builds the binding from some of them. It then hands control to
 * `initialization`, which logs the load time, wires the Home and Retry buttons and picks the
 * success or failure group from the shared transaction state in MAtmTxnDataSingelton. Both buttons
 * reset that shared state before leaving, and `canGoBack` returns false.
 */
package com.garnerex.aeps.feature.elralio.view.setpin.setpindone

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBindings
import binding.SendMoneyFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.AppUtils2
import com.garnerex.aeps.feature.elralio.customviews.TondoCorpTextView
import com.garnerex.aeps.feature.elralio.data.MAtmTxnDataSingelton
import com.garnerex.aeps.feature.elralio.enum_.PosDeviceState
import com.garnerex.aeps.feature.elralio.enum_.TxnState
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants
import com.garnerex.aeps.feature.elralio.view.base.MAtmBaseFragment
import com.garnerex.aeps.feature.elralio.view.setpin.customerdetails.CustomerDetailsFragment
import com.pridelor.merchant.R

class SetPinCompletedFragment : MAtmBaseFragment() {

    /**
     * Assigned only in `init` once every lookup succeeds; `initialization` and both show methods
     * read it, so they must run after that assignment or an UninitializedPropertyAccessException
     * is thrown.
     */
    private lateinit var binding: SendMoneyFragment

    /**
     * Device state changes are ignored on this screen.
     */
    override fun deviceState(value: PosDeviceState) {
    }

    override fun init(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view =
            inflater.inflate(R.layout.fragment_set_pin_completed, container, false);
        // Every required child view is looked up; the id of the first missing one is reported
        var missingId = R.id.btn_home
        val btnHome: Button? = ViewBindings.findChildViewById(view, R.id.btn_home)
        if (btnHome != null) {
            // `missingId` always moves ahead before the next lookup, so a null result leaves it
            // naming that view: if btn_retry is absent, the exception reports btn_retry.
            missingId = R.id.btn_retry
            val btnRetry: Button? = ViewBindings.findChildViewById(view, R.id.btn_retry)
            if (btnRetry != null) {
                missingId = R.id.failure_card
                // failure_card, both status icons, success_card and the two status texts are only
                // checked for presence; they are not passed into the binding.
                if (ViewBindings.findChildViewById<CardView>(view, R.id.failure_card) != null) {
                    missingId = R.id.pin_failed_group
                    val pinFailedGroup: Group? = ViewBindings.findChildViewById(view, R.id.pin_failed_group)
                    if (pinFailedGroup != null) {
                        missingId = R.id.pin_failure_desc
                        val pinFailureDesc: TondoCorpTextView? =
                            ViewBindings.findChildViewById(view, R.id.pin_failure_desc)
                        if (pinFailureDesc != null) {
                            missingId = R.id.pinSetStatusFailIcon
                            if (ViewBindings.findChildViewById<ImageView>(view, R.id.pinSetStatusFailIcon) != null) {
                                missingId = R.id.pinSetStatusIcon
                                if (ViewBindings.findChildViewById<ImageView>(view, R.id.pinSetStatusIcon) != null) {
                                    missingId = R.id.pin_success_group
                                    val pinSuccessGroup: Group? =
                                        ViewBindings.findChildViewById(view, R.id.pin_success_group)
                                    if (pinSuccessGroup != null) {
                                        missingId = R.id.success_card
                                        if (ViewBindings.findChildViewById<CardView>(view, R.id.success_card) != null) {
                                            missingId = R.id.tv_pin_set_fail_status
                                            if (ViewBindings.findChildViewById<TondoCorpTextView>(
                                                    view,
                                                    R.id.tv_pin_set_fail_status
                                                ) != null
                                            ) {
                                                missingId = R.id.tv_pin_set_status
                                                if (ViewBindings.findChildViewById<TondoCorpTextView>(
                                                        view,
                                                        R.id.tv_pin_set_status
                                                    ) != null
                                                ) {
                                                    missingId = R.id.txn_success_failure_desc
                                                    val txnSuccessFailureDesc: TondoCorpTextView? =
                                                        ViewBindings.findChildViewById(view, R.id.txn_success_failure_desc)
                                                    if (txnSuccessFailureDesc != null) {
                                                        // The root view must be a ConstraintLayout, or this
                                                        // cast throws ClassCastException.
                                                        binding = SendMoneyFragment(
                                                            view as ConstraintLayout,
                                                            btnHome,
                                                            btnRetry,
                                                            pinFailedGroup,
                                                            pinFailureDesc,
                                                            pinSuccessGroup,
                                                            txnSuccessFailureDesc
                                                        )
                                                        // Called only after `binding` is set, since it reads
                                                        // the buttons and groups from it.
                                                        initialization()
                                                        return binding.root
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName gives the full resource
        // name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun getEventScreenName() = FirebaseScreenName.SET_PIN_Transaction_Status

    override fun getEventJourneyName() = FirebaseJourneyName.MATM

    private fun initialization() {
        logSetPinLoadTime() // Logging Load event time.
        // Logs the Home event, resets MAtmTxnDataSingelton, then returns to the home fragment.
        binding.btnHome.setOnClickListener {
            eventClick(FirebaseEventType.Home.toString())
            MAtmTxnDataSingelton.setObjectNull()
            fragmentNavigation.goToHomeFragment(requireActivity())
        }

        // Logs the Retry event, resets the shared transaction data, then starts over at the
        // customer details screen.
        binding.btnRetry.setOnClickListener {
            eventClick(FirebaseEventType.Retry.toString())
            MAtmTxnDataSingelton.setObjectNull()
            navigateToCustomerDetailsScreen()
        }

        // Only SET_PIN_SUCCESS shows the success views; every other state falls through to the
        // failure views.
        if (MAtmTxnDataSingelton.instance.txnState == TxnState.SET_PIN_SUCCESS) showPINSuccessScreen()
        else showPINFailureScreen()
    }

    private fun logSetPinLoadTime() {

        // If no submit time was stored, the default 0 makes the elapsed time the full current
        // epoch time in seconds.
        val startTime = AppUtils2.getLong(MAtmConstants.MATM_SET_PIN_SBUBMIT_TIME, 0L)
        //append txnTime with "_" and the seconds unit
        val txnTime =  ((System.currentTimeMillis() - startTime)/1000).toString() + "_"+MAtmConstants.SECONDS
        val stringBuilder = StringBuilder()
        // The event name becomes "Load_" + txnTime, for example Load_12_ followed by SECONDS.
        stringBuilder.append(FirebaseEventType.Load.toString()).append("_").append(txnTime)
        eventClick(stringBuilder.toString())
    }

    /*
     * This Method will navigate to Customer Details Screen.
     */
    private fun navigateToCustomerDetailsScreen() {
        val fragment = CustomerDetailsFragment()
        // Replaces the content of frag_container without adding a back stack entry, passing null
        // and an empty string as the last two arguments.
        fragmentNavigation.replaceFragmentWithoutBackStack(
            R.id.frag_container,
            requireActivity(),
            fragment,
            null,
            ""
        )
    }

    /*
    * This Method will show the failure views with the Additional Message.
    * */
    private fun showPINFailureScreen() {
        with(binding) {
            // Both groups are set each time, so exactly one of success and failure is visible.
            pinSuccessGroup.visibility = View.GONE
            pinFailedGroup.visibility = View.VISIBLE
            pinFailureDesc.text = MAtmTxnDataSingelton.instance.additionalMessage
        }
    }

    private fun showPINSuccessScreen() {
        with(binding) {
            pinSuccessGroup.visibility = View.VISIBLE
            pinFailedGroup.visibility = View.GONE
            // The success view shows the same additionalMessage that the failure view would show.
            txnSuccessFailureDesc.text = MAtmTxnDataSingelton.instance.additionalMessage
        }
    }

    /**
     * This screen always reports that it cannot go back.
     */
    override fun canGoBack(): Boolean = false


}
