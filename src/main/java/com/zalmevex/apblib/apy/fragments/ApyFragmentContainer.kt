/*
 * Hosts a multi-step APY flow as a stack of child fragments in one frame. It starts with an OTP
 * screen and moves on to a user detail screen, while a horizontal step bar tracks progress.
 * Screens are added through addChildFragment, which advances the bar, and handleBackPressed pops
 * the stack and steps the bar back, so the bar follows back stack depth. The payment hub callbacks
 * and showPaymentResult end the flow: they hide the bar, clear the child stack and show an
 * ApyFundTransferResult. The host activity must implement ActivityCallbacks.
 */
package com.zalmevex.apblib.apy.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.insurance.BackPressHandler
import app.insurance.BaseFragment
import app.insurance.OtpGenerateVerifyFragment
import app.handlers.DialogClickHandler
import pension.ApyContainerCallback
import app.insurance.ActivityCallbacks
import app.pension.ui.ApyUserDetailFragment
import app.pension.ui.ProfileUpdateCallback
import app.pension.ui.ProfileUpdateCallback2
import app.pension.ui.UserDetailCallback
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.apy.callback.ICallBackPaymentHub
import com.zalmevex.apblib.apy.dto.ApyCustomerValidateResponseDto
import com.zalmevex.apblib.apy.dto.ApyProfileUpdateRequestDto
import com.zalmevex.apblib.apy.response.PaymentHubResponse
import com.zalmevex.apblib.dalnovan.dto.RequestData
import com.zalmevex.apblib.dalnovan.dto.VerifyOtpRequestDto
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.ApbLogger
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.view.APBHorizontalStepBar
import com.pridelor.merchant.R
import dashboard.WebViewFragment

open class ApyFragmentContainer : BaseFragment(), BackPressHandler, ProfileUpdateCallback2, ProfileUpdateCallback, ApyContainerCallback, UserDetailCallback,ICallBackPaymentHub {

    lateinit var containerView: View
    lateinit var stepBar: APBHorizontalStepBar
    lateinit var childFragmentContainer: FrameLayout
    /**
     * Both are set together by openNextStep, and mobileNumber is passed to each result screen this
     * container builds.
     */
    var mobileNumber: String? = null
    var customerData: ApyCustomerValidateResponseDto.Data? = null
    var profileUpdateRequest: ApyProfileUpdateRequestDto? = null
    var profileUpdateCallback: ActivityCallbacks? = null
    /**
     * Both labels start empty. If arguments exist but lack their keys, onCreate sets them to null,
     * because Bundle.getString returns null for a missing key.
     */
    var useCaseLabel: String? = ""
    var mobileNumberLabel: String? = ""

    override fun getEventJourneyName(): FirebaseJourneyName? = null

    override fun getEventScreenName(): FirebaseScreenName? = null

    val backStackListener = DialogClickHandler(this, 1)

    /**
     * The user detail screen opens only when the bundle carries both a mobile number and customer
     * details. Otherwise nothing is added and the fields keep their old values. The second
     * parameter is not read.
     */
    override fun openNextStep(bundle: Bundle, s: String?) {
        val fragment = ApyUserDetailFragment()
        fragment.arguments = bundle
        if (bundle.getString("mobile_no") != null && bundle.getParcelable<ApyCustomerValidateResponseDto.Data>("customer_details") != null) {
            mobileNumber = bundle.getString("mobile_no")
            customerData = bundle.getParcelable<ApyCustomerValidateResponseDto.Data>("customer_details")
            addChildFragment(fragment, "APY_USER_DETAIL_FRAGMENT")
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching fails with a RuntimeException unless the host activity implements
        // ActivityCallbacks, so the cast below cannot fail.
        if (activity !is ActivityCallbacks)
            throw RuntimeException("Parent fragment should implement ProfileUpdateCallback")
        profileUpdateCallback = activity as ActivityCallbacks?
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE goes on the host activity's window, which keeps its content out of
        // screenshots and non-secure displays. Nothing here clears it when the fragment goes.
        requireActivity().window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        val bundle = arguments
        if (bundle != null) {
            useCaseLabel = bundle.getString("callUseCaseLabel")
            mobileNumberLabel = bundle.getString("callMobileNumberLable")
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        containerView = inflater.inflate(R.layout.frag_apb_apy_container, container, false)
        stepBar = containerView.findViewById(R.id.hsb_step_bar) as APBHorizontalStepBar
        childFragmentContainer = containerView.findViewById(R.id.childFragmentContainer) as FrameLayout
        // This pairs with unregister in onDestroyView, so the registration lasts as long as the
        // view.
        MainThreadHolder.mainThreadConsumer.register(this)
        return containerView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        MainThreadHolder.mainThreadConsumer.unregister(this)
    }


    /**
     * The result screen takes the request id from the response, and takes its flow flag and
     * purpose reference from requestData, which must not be null.
     */
    override fun onPaymentHubSuccess(requestData: RequestData?, paymentHubResponse: PaymentHubResponse) {
        stepBar.visibility=View.GONE
        AppUtils2.hideProgress()
        ApbLogger.debug("ApyFragmentContainer", paymentHubResponse.data.prId)
        val fragment = ApyFundTransferResult.newInstance(requestData!!.usePHFlow, requestData.purposeRefNumber,
                paymentHubResponse.data.prId, paymentHubResponse.status, paymentHubResponse.errorMessage,mobileNumber)
        // Popping with a null name and POP_BACK_STACK_INCLUSIVE removes every child entry. The
        // replace is queued after the pop, so the result becomes the only entry and
        // handleBackPressed then returns false.
        childFragmentManager!!.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        childFragmentManager!!.beginTransaction().addToBackStack("Result").replace(R.id.childFragmentContainer, fragment).commit()

    }

    /**
     * This ends the flow like onPaymentHubSuccess, but passes no request id.
     */
    override fun onPaymentHubFailed(requestData: RequestData?, paymentHubResponse: PaymentHubResponse) {
        stepBar.visibility=View.GONE
        AppUtils2.hideProgress()
        ApbLogger.debug("ApyFragmentContainer", paymentHubResponse.errorMessage);
        var errorMessage = paymentHubResponse.errorMessage
        // A response with status 1 and status code 403 shows its meta description; for example,
        // status 1 with code 500 keeps errorMessage.
        if (paymentHubResponse.status.toInt() == 1 && paymentHubResponse.statusCode.toInt() == 403) {
            errorMessage = paymentHubResponse.metaDescription
        }
        val fragment = ApyFundTransferResult.newInstance(requestData!!.usePHFlow, requestData.purposeRefNumber,
                null, paymentHubResponse.status, errorMessage,mobileNumber)
        childFragmentManager!!.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        childFragmentManager!!.beginTransaction().addToBackStack("Result").replace(R.id.childFragmentContainer, fragment).commit()

    }
    /**
     * The OTP screen becomes the first back stack entry; with a count of 1, addChildFragment
     * leaves the step bar alone.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        stepBar.visibility=View.VISIBLE
        addChildFragment(OtpGenerateVerifyFragment.newInstance("APY"),"OtpGen")
        stepBar.visibility=View.VISIBLE
    }

    /**
     * Returns true whenever more than one child entry exists, whether the top screen consumed the
     * press or an entry was popped. With one entry or none it returns false, so the caller handles
     * back.
     */
    override fun handleBackPressed(): Boolean {
        val childFragmentManager = childFragmentManager
        if (childFragmentManager.backStackEntryCount > 1) {
            val fragments = childFragmentManager.fragments
            if (fragments != null) {
                // Index count minus one is taken as the top screen, which relies on the fragment
                // list being in back stack order.
                val topFragment = fragments[childFragmentManager.backStackEntryCount - 1]
                // the top fragment may consume the back press itself
                if (topFragment is WebViewFragment) {
                    val webViewFragment = topFragment as WebViewFragment?
                    if (webViewFragment!!.onBackPressed())
                        return true
                    else childFragmentManager.popBackStackImmediate()
                } else {
                    // Popping any screen other than a WebViewFragment moves the bar back one step,
                    // which undoes the advance made by addChildFragment. For example, at step 2
                    // the child at index 1 gets the inactive color again and the current step
                    // becomes 1.
                    childFragmentManager.popBackStackImmediate()
                    val currentStep = stepBar.currentStep
                    if (currentStep > 1) {
                        val previousStep = currentStep - 1
                        val previousStepView = stepBar.getChildAt(previousStep)
                        previousStepView.setBackgroundColor(stepBar.inactiveColor)
                        stepBar.currentStep = previousStep
                    }
                }
            }
            return true
        } else {
            return false
        }
    }




    /**
     * Adds the screen on top of the others rather than replacing them, names the back stack entry
     * after the tag, and does nothing if the activity is finishing.
     */
    fun addChildFragment(fragment: Fragment, tag: String) {
        if (activity!!.isFinishing) {
            return
        }
        val fragmentManager = childFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.add(R.id.childFragmentContainer, fragment, tag)
        fragmentTransaction.addToBackStack(tag)
        // This commit does not throw after onSaveInstanceState. Pending transactions are then run
        // at once, so the count read below includes this one.
        fragmentTransaction.commitAllowingStateLoss()
        fragmentManager.executePendingTransactions()

        //update step bar
        if (fragment !is WebViewFragment)
        // The bar advances only for screens that are not WebViewFragment and that come after the
        // first entry, and it stops at stepCount. For example, at step 1 of 3, adding a second
        // screen sets step 2 and paints the child at index 1 active.
        if (childFragmentManager.backStackEntryCount > 1) {
            val currentStep = stepBar.currentStep
            if (currentStep < stepBar.stepCount) {
                stepBar.currentStep = currentStep + 1
                val stepTextView = stepBar.getChildAt(currentStep)
                stepTextView.setBackgroundColor(stepBar.activeColor)
            }
        }


    }

    /**
     * Clears the child stack the same way as the hub callbacks. Unlike newInstance, it puts the
     * payment data parcel in the arguments and adds no purpose reference.
     */
    fun showPaymentResult(usePHFlow: Boolean, paymentResult: VerifyOtpRequestDto.DalnoVanPaymentResponceDto.Data?, prid: String?, paymentStatus: Int, error: String?) {
        stepBar.visibility=View.GONE
       val msNo = mobileNumber
        val fragment = ApyFundTransferResult()
        val bundle = Bundle()
        bundle.putBoolean("usePhFlow", usePHFlow)
        bundle.putParcelable("payment_result", paymentResult)
        bundle.putString("key_prid", prid)
        bundle.putInt("payment_status", paymentStatus)
        bundle.putString("error_msg", error)
        bundle.putString("custMsisdn",msNo)
        fragment.arguments = bundle

        childFragmentManager!!.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        childFragmentManager.beginTransaction().addToBackStack("Result").replace(R.id.childFragmentContainer, fragment).commit()
    }
}
