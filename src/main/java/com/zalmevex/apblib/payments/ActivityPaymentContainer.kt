/*
 * Runs an insurance payment flow in a window that FLAG_SECURE keeps out of screenshots. It reads
 * the payment parameters from the launching intent and uses paymentBy to pick the first fragment.
 * It then waits for payment answers that arrive over the event bus. Two subscribers, one for the
 * hub response and one for the customer payment response, branch on the status and codes. Each
 * answer leads to an error on the MpinDialog PIN field, a retry on the customer payment screen, or
 * FragmentInsurancePaymentResult with arguments built from paymentInitData and enquiryUrl. The
 * handlers cast the fragments captured in onAttachFragment, so those fragments must be attached
 * before a response arrives.
 */
package com.zalmevex.apblib.payments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.util.CommonUtils2
import com.zalmevex.apblib.LocationActivity
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.payments.Callbacks.InsurancePaymentCallBack
import com.zalmevex.apblib.payments.dto.PaymentInitiationDto
import com.zalmevex.apblib.payments.genrerics.PaymentType
import com.zalmevex.apblib.jalbevex.event.JalbevexPayHubEvent
import com.zalmevex.apblib.jalbevex.response.JalbevexPayHubResponse
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.ApbLogger
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.ResourceUtils
import com.pridelor.merchant.R
import jalbevex.PaymentHubCallback
import org.greenrobot.eventbus.Subscribe
import payment.CustomerPaymentCallback
import payment.PaymentDialogBase
import text.StringUtils
import mpin.MpinDialog
import event.CustomerPaymentEvent
import insurance.InsurancePaymentResponse

class ActivityPaymentContainer : LocationActivity(), FragmentManager.OnBackStackChangedListener,
    InsurancePaymentCallBack {

    @JvmField
    var paymentTitle: String? = null
    /**
     * Filled from the intent in init. Every result builder dereferences it with !!, so a handler
     * reached while it is null throws.
     */
    @JvmField
    var paymentInitData: PaymentInitiationDto? = null
    /**
     * Set when an MpinDialog attaches. The customer response handler and resetPaymentState cast it
     * back to MpinDialog.
     */
    @JvmField
    var progressDialog: PaymentDialogBase? = null
    /**
     * The hub handler casts it to MpinDialog on code 002 to clear the PIN field and show the error
     * there.
     */
    @JvmField
    var jalbevexFragment: PaymentHubCallback? = null
    /**
     * Set when a FragmentCustomerPayment attaches. handleRequestTimeout casts it with no null
     * check, while resetPaymentState skips it when it is null.
     */
    @JvmField
    var customerPaymentFragment: CustomerPaymentCallback? = null
    @JvmField
    var enquiryUrl: String? = null
    @JvmField
    var paymentMode: String? = null
    @JvmField
    var biometricConsent: String? = null
    @JvmField
    val logTag = "ActivityPaymentContainer"
    /**
     * Starts at 1 and rises by one for each retry in handleRequestTimeout. Nothing in this class
     * resets it, so one activity instance offers at most two retries: at 1 and at 2, and at 3 the
     * result screen opens.
     */
    @JvmField
    var attemptCount = 1
    /**
     * Hides the soft keyboard when a touch lands outside the focused EditText, then always passes
     * the event on to the default dispatch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val view = currentFocus
        // && binds tighter than ||. So the block runs for UP or MOVE on any focused EditText, or
        // for any action on a focused EditText whose class is not under android.webkit.
        if (view != null && (ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_MOVE)
            && view is EditText
            || view is EditText
            && !view.javaClass.name.startsWith("android.webkit.")) {
            val scrcoords = IntArray(2)
            view.getLocationOnScreen(scrcoords)
            // rawX minus the view's screen x gives the touch relative to the view, and adding
            // getLeft moves it into parent coordinates to compare with the bounds. Example: a view
            // at screen x 100 with left 20, touched at rawX 90, gives x = 10, which is below 20,
            // so the keyboard is hidden.
            val x = ev.rawX + view.getLeft() - scrcoords[0]
            val y = ev.rawY + view.getTop() - scrcoords[1]
            if (x < view.getLeft() || x > view.getRight() || y < view.getTop() || y > view.getBottom()) {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE)
                        as InputMethodManager
                if (currentFocus == null) {
                    View(this)
                }
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Reports no analytics screen or journey name for this activity.
     */
    override fun getEventScreenName(): FirebaseScreenName? {
        return null
    }

    override fun getEventJourneyName(): FirebaseJourneyName? {
        return null
    }

    /**
     * Called from onCreate after setContentView, because it looks up toolbar views that must
     * already be inflated.
     */
    fun init() {
        supportFragmentManager.addOnBackStackChangedListener(this)
        val typeface = AppUtil.getTypeface(this)
        (findViewById<View>(R.id.tv_toolbar_available) as TextView).typeface = typeface
        (findViewById<View>(R.id.tv_toolbar_balance) as TextView).typeface = typeface
        setSupportActionBar(findViewById<View>(R.id.tool_bar_am) as Toolbar)
        if (intent != null) {
            paymentTitle = intent.getStringExtra("payment_title")
            enquiryUrl = intent.getStringExtra("payment_enquiry_url")
            paymentInitData = intent.getParcelableExtra("payment_init_data")
            paymentMode = intent.getStringExtra("paymentMode")
            biometricConsent = intent.getStringExtra("biometricConsent")
        }
        // Missing title, mode or init data become empty values in the arguments. enquiryUrl and
        // biometricConsent are passed as they are and may be null.
        val bundle = Bundle()
        bundle.putString("payment_title", paymentTitle ?: "")
        bundle.putString("paymentMode", paymentMode ?: "")
        bundle.putParcelable("pay_option_data", paymentInitData ?: PaymentInitiationDto())
        bundle.putString("payment_enquiry_url", enquiryUrl)
        bundle.putString("biometricConsent", biometricConsent)
        // paymentInitData must be in the intent, or the !! throws. paymentBy picks the first screen, and
        // CUSTOMER_SBA and NONE add nothing to the container.
        when (type(
            paymentInitData!!.paymentBy
        )) {
            PaymentType.ItemViewType.RETAILER_MCASH, PaymentType.ItemViewType.RETAILER_CARD -> commitFragment(
                FragmentCustomerPayment(),
                bundle,
                intent
            )
            PaymentType.ItemViewType.CUSTOMER -> {
                // The which=101 argument set here does not survive, because commitFragment
                // replaces fragment.arguments with the shared bundle.
                val fragment = FragmentGenericList()
                val bundle1 = Bundle()
                bundle1.putInt("which", 101)
                fragment.arguments = bundle1
                commitFragment(fragment, bundle, intent)
            }
            PaymentType.ItemViewType.CUSTOMER_SBA, PaymentType.ItemViewType.NONE -> {
            }
            else -> {
            }
        }
    }

    /**
     * Trims spaces and control characters, then matches case-sensitively. "Retailer" gives
     * RETAILER_MCASH but "retailer" gives NONE. Null becomes "na", which, like any other unknown
     * value, gives NONE.
     */
    private fun type(paymentType: String?): PaymentType.ItemViewType {
        val paymentTypeData = paymentType ?: "na"
        return when (paymentTypeData.trim { it <= ' ' }) {
            "ret_mcash", "Retailer" -> PaymentType.ItemViewType.RETAILER_MCASH
            "ret_card" -> PaymentType.ItemViewType.RETAILER_CARD
            "cust_sba" -> PaymentType.ItemViewType.CUSTOMER_SBA
            "customer" -> PaymentType.ItemViewType.CUSTOMER
            else -> PaymentType.ItemViewType.NONE
        }
    }

    /**
     * Adds the fragment without addToBackStack, so the first screen is not a back stack entry.
     */
    fun commitFragment(
        fragment: Fragment,
        bundle: Bundle?,
        intent: Intent?,
    ) {
        fragment.arguments = bundle
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.fragmentContainer, fragment, fragment.javaClass.name)
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        transaction.commit()
        // whichFragmentToLoad defaults to -999 when absent, and setToolBarBalance treats that as
        // the retailer case.
        if (intent != null) {
            setToolBarBalance(intent.getIntExtra("whichFragmentToLoad", -999))
        }
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        // One attached MpinDialog serves both the customer flow (progressDialog) and the JALBEVEX
        // flow (jalbevexFragment). The response handlers cast both back to MpinDialog.
        if (fragment is MpinDialog) {
            progressDialog = fragment
        } else if (fragment is FragmentCustomerPayment) {
            customerPaymentFragment = fragment
        }
        if (fragment is MpinDialog) jalbevexFragment =
            fragment
    }

    /**
     * Back from the result screen closes the activity with RESULT_OK. Any other screen uses the
     * default back handling.
     */
    override fun onBackPressed() {
        val fragmentResult: Fragment? =
            supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        if (fragmentResult is FragmentInsurancePaymentResult) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Runs after every back stack change. If the list or customer payment fragment is back on top
     * with at most one entry left, the activity finishes. Whenever either of them is on top, one
     * more entry is also popped.
     */
    override fun onBackStackChanged() {
        val fragment: Fragment? =
            supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        if (fragment != null) {
            if (supportFragmentManager.backStackEntryCount <= 1 && (fragment is FragmentGenericList || fragment is FragmentCustomerPayment)) {
                finish()
            }
            if (fragment is FragmentGenericList || fragment is FragmentCustomerPayment) {
                supportFragmentManager.popBackStack()
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE blocks screenshots and screen recording of this payment window.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        setContentView(R.layout.activity_payment_container)
        // ADJUST_PAN pans the window rather than resizing it when the keyboard opens, so the
        // layout keeps its size.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        init()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Because unregistering happens here and not in onStop, the subscribers stay registered
        // while the activity is stopped until it is destroyed.
        MainThreadHolder.consumer.unregister(this)
    }

    /**
     * Does nothing. In this class the failure screens are opened from the bus subscribers.
     */
    override fun onPaymentError(insurancePaymentResponse: InsurancePaymentResponse?) {}
    public override fun onStart() {
        super.onStart()
        // The payment answers (JalbevexPayHubEvent, CustomerPaymentEvent) come over the bus.
        MainThreadHolder.consumer.register(this)
    }

    /**
     * Success needs non-null data, status 0 and code "000". Code 002 keeps the PIN dialog up for
     * another try, 001 and 403 show a result built from the response, and any other code shows the
     * unknown-outcome result.
     */
    @Subscribe
    fun onPaymentHub_JALBEVEX(jalbevexPayHubEvent: JalbevexPayHubEvent) {
        DialogUtil.dismissProgress()
        AppUtils2.resetPreferences()
        val jalbevexPayHubResponse = jalbevexPayHubEvent.jalbevexPayHubResponse
        // status is asserted with !! only when data is non-null, and unlike the customer handler
        // there is no catch here.
        if (jalbevexPayHubResponse.data != null && jalbevexPayHubResponse.status!! == 0 && jalbevexPayHubResponse.code == "000") {
            val fragment = FragmentInsurancePaymentResult()
            val args = Bundle()
            args.putString(
                "paymentMode",
                if (!StringUtils.isNullOrEmpty(paymentInitData!!.paymentMode)) paymentInitData!!.paymentMode else ""
            )
            args.putInt("which", 1001)
            args.putInt("status", jalbevexPayHubResponse.status)
            args.putString(
                "enquiry_url",
                if (!StringUtils.isNullOrEmpty(enquiryUrl)) enquiryUrl else ""
            )
            args.putString("insurance_id", paymentInitData!!.insuranceId)
            args.putString("pr_id", jalbevexPayHubResponse.data!!.prId)
            args.putParcelable("payment_data", jalbevexPayHubResponse.data)
            args.putString("source_id", paymentInitData!!.sourceId)
            args.putString(
                "generic_insurance_product_id",
                paymentInitData!!.insuranceProductId
            )
            fragment.arguments = args
            // The PIN dialog is dismissed and the payment screen flag cleared before the result
            // screen opens.
            resetPaymentState()
            openFragment(fragment)
        } else if ("002".equals(jalbevexPayHubResponse.code, ignoreCase = true)) {
            (jalbevexFragment as MpinDialog?)!!.pinLayout.editText!!
                .setText("")
            (jalbevexFragment as MpinDialog?)!!.pinLayout.isFocusable =
                true
            AppUtil.showLayoutError(
                (jalbevexFragment as MpinDialog?)!!.pinLayout,
                jalbevexPayHubResponse.errorMessage
            )
        } else if ("001".equals(jalbevexPayHubResponse.code, ignoreCase = true)) {
            resetPaymentState()
            showJalbevexResult(jalbevexPayHubResponse)
        } else if ("403".equals(jalbevexPayHubResponse.code, ignoreCase = true)) {
            resetPaymentState()
            showJalbevexResult(jalbevexPayHubResponse)
        } else {
            resetPaymentState()
            // Passing null makes showJalbevexResult use status 4 with the unknown-exception
            // message.
            showJalbevexResult(null)
        }
    }

    // Routes the customer payment response to the MPIN error, retry or result screen.
    @Subscribe
    fun onCustomerPaymentResponse(customerPaymentEvent: CustomerPaymentEvent) {
        DialogUtil.dismissProgress()
        // The response is cast as it comes off the event, and a failed cast throws before the try.
        val insurancePaymentResponse =
            customerPaymentEvent.response as InsurancePaymentResponse?
        try {
            if (insurancePaymentResponse != null) {
                // The success paths dismiss the dialog themselves and do not call
                // resetPaymentState, so pinDialogShown is left as it was.
                if (insurancePaymentResponse.isSuccessful && insurancePaymentResponse.data != null) {
                    (progressDialog as MpinDialog).dismissAllowingStateLoss()
                    onPaymentSuccess(insurancePaymentResponse)
                } else if (insurancePaymentResponse.isSuccessful && paymentInitData!!.paymentMode!!
                        .equals("FT", ignoreCase = true)
                ) {
                    (progressDialog as MpinDialog).dismissAllowingStateLoss()
                    onPaymentSuccess(insurancePaymentResponse)
                } else if ("INS_PLATFORM_051".equals(
                        insurancePaymentResponse.code,
                        ignoreCase = true
                    ) || insurancePaymentResponse.isLastMpinAttempt()
                    || insurancePaymentResponse.isMPINError
                ) {
                    // For a PIN error, the last-attempt flag or code INS_PLATFORM_051, the dialog
                    // stays open with the PIN cleared and the message shown.
                    val dialog = progressDialog as MpinDialog
                    dialog.pinLayout.editText!!.setText("")
                    dialog.pinLayout.isFocusable = true
                    AppUtil.showLayoutError(dialog.pinLayout, insurancePaymentResponse.errorMessage)
                } else if (insurancePaymentResponse.isRequestFail && (insurancePaymentResponse.code!!.equals(
                        "4501-V",
                        ignoreCase = true
                    )
                            || insurancePaymentResponse.code.equals(
                        "2502-F",
                        ignoreCase = true
                    )
                            || insurancePaymentResponse.code.equals(
                        "2501-F",
                        ignoreCase = true
                    )
                            || insurancePaymentResponse.code.equals(
                        "3501-E",
                        ignoreCase = true
                    )
                            || insurancePaymentResponse.code.equals(
                        "3603-E",
                        ignoreCase = true
                    ) || insurancePaymentResponse.code.equals("3503-E", ignoreCase = true))
                ) {
                    resetPaymentState()
                    handleRequestTimeout(insurancePaymentResponse)
                } else if (insurancePaymentResponse.isRequestFail && (insurancePaymentResponse.isAccountBlocked || insurancePaymentResponse.code.equals(
                        "INS_PMT_SUCC_001",
                        ignoreCase = true
                    ) || insurancePaymentResponse.code.equals(
                        "INS_POL_IN_PROGRESS",
                        ignoreCase = true
                    )
                            || insurancePaymentResponse.code.equals(
                        "INS_PMT_STATUS_NA",
                        ignoreCase = true
                    ) || insurancePaymentResponse.code.equals(
                        "INS_PMT_FAIL_001",
                        ignoreCase = true
                    )
                            || insurancePaymentResponse.code.equals(
                        "INS_PMT_ENQ_FAIL_001",
                        ignoreCase = true
                    ))
                ) {
                    resetPaymentState()
                    showPaymentResult(insurancePaymentResponse)
                } else if (insurancePaymentResponse.data != null && insurancePaymentResponse.isRequestTimeOut) {
                    resetPaymentState()
                    onPaymentSuccess(insurancePaymentResponse)
                } else if (insurancePaymentResponse.isRequestFail) {
                    resetPaymentState()
                    showPaymentResult(insurancePaymentResponse)
                } else {
                    resetPaymentState()
                    showPaymentResult(insurancePaymentResponse)
                }
            } else {
                resetPaymentState()
                showPaymentResult(null)
            }
        } catch (e: Exception) {
            ApbLogger.logError(logTag, e.message)
            resetPaymentState()
            showPaymentResult(null)
        }
    }

    /**
     * Builds the result arguments from the request data and the response. status is passed
     * unchanged, and data is cast to Parcelable, which throws for data of any other type.
     */
    fun onPaymentSuccess(insurancePaymentResponse: InsurancePaymentResponse) {
        val fragment = FragmentInsurancePaymentResult()
        val args = Bundle()
        args.putString(
            "paymentMode",
            if (!StringUtils.isNullOrEmpty(paymentInitData!!.paymentMode)) paymentInitData!!.paymentMode else ""
        )
        args.putInt("which", 1001)
        args.putInt("status", insurancePaymentResponse.status)
        args.putString("enquiry_url", if (!StringUtils.isNullOrEmpty(enquiryUrl)) enquiryUrl else "")
        args.putString("insurance_id", paymentInitData!!.insuranceId)
        args.putParcelable("payment_data", insurancePaymentResponse.data as Parcelable?)
        args.putString("source_id", paymentInitData!!.sourceId)
        args.putString(
            "generic_insurance_product_id",
            paymentInitData!!.insuranceProductId
        )
        fragment.arguments = args
        openFragment(fragment)
    }

    // Shows the remaining attempts on the payment screen until three attempts are used up.
    fun handleRequestTimeout(insurancePaymentResponse: InsurancePaymentResponse) {
        if (attemptCount < 3) {
            val fragment = customerPaymentFragment as FragmentCustomerPayment
            val message = ResourceUtils.getResourceString(R.string.apb_msg_request_timeout)
            fragment.attemptCount = attemptCount
            fragment.fingerPrintErrorView.visibility = View.VISIBLE
            // With attemptCount 1 the text reads "2 Attempt left", and with 2 it reads "1 Attempt
            // left". The third call opens the result screen instead.
            fragment.fingerPrintErrorView.text = "$message\n${3 - fragment.attemptCount} Attempt left"
            fragment.pinDialogShown = false
            fragment.startAnimation()
            attemptCount++
        } else {
            showPaymentResult(insurancePaymentResponse)
        }
    }

    /**
     * Each step runs only when its fragment was attached. dismissAllowingStateLoss lets the
     * dismissal happen even after the activity state has been saved.
     */
    fun resetPaymentState() {
        customerPaymentFragment?.let { (it as FragmentCustomerPayment).pinDialogShown = false }
        progressDialog?.let { (progressDialog as MpinDialog).dismissAllowingStateLoss() }
    }

    fun openFragment(fragment: Fragment) {
        val fragmentTag = fragment.javaClass.name
        // This pop is queued and runs later, unlike popBackStackImmediate below, which runs at
        // once.
        supportFragmentManager.popBackStack("", FragmentManager.POP_BACK_STACK_INCLUSIVE)
        val mgr = supportFragmentManager
        // When an entry tagged with this class name sits below the top, everything above it is
        // popped, the existing instance is kept, and the new fragment is dropped.
        val pop = mgr.popBackStackImmediate(fragmentTag, 0)
        // With nothing popped, the fragment is added if no fragment carries the tag, or replaces
        // the container content if one does. Either way it goes on the back stack under the tag.
        if (!pop && mgr.findFragmentByTag(fragmentTag) == null) {
            val transaction = mgr.beginTransaction()
            transaction.add(R.id.fragmentContainer, fragment, fragmentTag)
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            transaction.addToBackStack(fragmentTag)
            transaction.commit()
        } else if (!pop && mgr.findFragmentByTag(fragmentTag) != null) {
            val transaction = mgr.beginTransaction()
            transaction.replace(R.id.fragmentContainer, fragment, fragmentTag)
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            transaction.addToBackStack(fragmentTag)
            transaction.commit()
        }
        if (intent != null) {
            setToolBarBalance(intent.getIntExtra("whichFragmentToLoad", -999))
        }
    }

    /**
     * A response with data and status 1 or 2 gives status 1 with its message. Any other response
     * gives 3 with its message, or the generic failure string if the message is empty. null gives
     * 4 with the unknown-exception message. Example: data present and status 2 opens the result
     * with status 1.
     */
    fun showPaymentResult(insurancePaymentResponse: InsurancePaymentResponse?) {
        val args = CommonUtils2.bundleWithInt("which", 1001)
        args.putString(
            "paymentMode",
            if (!StringUtils.isNullOrEmpty(paymentInitData!!.paymentMode)) paymentInitData!!.paymentMode else ""
        )
        args.putString("enquiry_url", if (!StringUtils.isNullOrEmpty(enquiryUrl)) enquiryUrl else "")
        args.putString("insurance_id", paymentInitData!!.insuranceId)
        args.putString("source_id", paymentInitData!!.sourceId)
        args.putString(
            "generic_insurance_product_id",
            paymentInitData!!.insuranceProductId
        )
        val fragment = FragmentInsurancePaymentResult()
        if (insurancePaymentResponse != null) {
            if (insurancePaymentResponse.data != null && (insurancePaymentResponse.status!! == 2 || insurancePaymentResponse.status == 1)
            ) {
                args.putInt("status", 1)
                args.putString("error_msg", insurancePaymentResponse.errorMessage)
                fragment.arguments = args
                openFragment(fragment)
            } else {
                val error_msg: String? = if (!StringUtils.isNullOrEmpty(insurancePaymentResponse.errorMessage))
                    insurancePaymentResponse.errorMessage else getString(R.string.apb_transaction_failed)
                args.putInt("status", 3)
                args.putString("error_msg", error_msg)
                fragment.arguments = args
                openFragment(fragment)
            }
        } else {
            val message =
                ResourceUtils.getResourceString(R.string.apb_transaction_unk_exp)
            args.putInt("status", 4)
            args.putString("error_msg", message)
            fragment.arguments = args
            openFragment(fragment)
        }
    }

    fun setToolBarBalance(screenId: Int) {
        val textTotalBalance = findViewById<View>(R.id.tv_toolbar_balance) as TextView
        val txtTotalAvailable = findViewById<View>(R.id.tv_toolbar_available) as TextView
        var amount: String? = resources.getString(R.string.rupee_symbol) + " "
        // Screen id 8 shows the Merchant Balance preference, and any other id, including -999,
        // shows the Retailer Balance preference. A missing preference shows 0.
        when (screenId) {
            8 -> {
                amount += AppUtils2.getPreference("Merchant Balance", "0")
                txtTotalAvailable.text = "Merchant Balance"
            }

            else -> {
                amount += AppUtils2.getPreference("Retailer Balance", "0")
                txtTotalAvailable.text = "Retailer Balance"
            }
        }
        // The length includes the symbol prefix and the space. With a one-character symbol,
        // "12345" gives 7 characters and 15sp, "123456" gives 8 and 14sp, and "123456.78" gives 11
        // and 13sp.
        if (amount!!.length >= 11) {
            textTotalBalance.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        } else if (amount.length >= 8) {
            textTotalBalance.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        } else {
            textTotalBalance.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        }
        textTotalBalance.text = amount
    }

    /**
     * Same status mapping as showPaymentResult, except that for status 1 a 403 code shows
     * metaDescription instead of errorMessage.
     */
    fun showJalbevexResult(jalbevexPayHubResponse: JalbevexPayHubResponse?) {
        val args = CommonUtils2.bundleWithInt("which", 1001)
        args.putString(
            "paymentMode",
            if (!StringUtils.isNullOrEmpty(paymentInitData!!.paymentMode)) paymentInitData!!.paymentMode else ""
        )
        args.putString("enquiry_url", if (!StringUtils.isNullOrEmpty(enquiryUrl)) enquiryUrl else "")
        args.putString("insurance_id", paymentInitData!!.insuranceId)
        args.putString("source_id", paymentInitData!!.sourceId)
        args.putString(
            "generic_insurance_product_id",
            paymentInitData!!.insuranceProductId
        )
        val fragment = FragmentInsurancePaymentResult()
        if (jalbevexPayHubResponse != null) {
            if (jalbevexPayHubResponse.data != null && (jalbevexPayHubResponse.status!! == 2 || jalbevexPayHubResponse.status == 1)
            ) {
                args.putInt("status", 1)
                if ("403" == jalbevexPayHubResponse.code) {
                    args.putString("error_msg", jalbevexPayHubResponse.metaDescription)
                } else {
                    args.putString("error_msg", jalbevexPayHubResponse.errorMessage)
                }
            } else {
                val error_msg: String? = if (!StringUtils.isNullOrEmpty(jalbevexPayHubResponse.errorMessage))
                    jalbevexPayHubResponse.errorMessage else getString(R.string.apb_transaction_failed)
                args.putInt("status", 3)
                args.putString("error_msg", error_msg)
            }
        } else {
            val message =
                ResourceUtils.getResourceString(R.string.apb_transaction_unk_exp)
            args.putInt("status", 4)
            args.putString("error_msg", message)
        }
        fragment.arguments = args
        openFragment(fragment)
    }
}
