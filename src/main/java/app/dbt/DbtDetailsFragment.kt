/*
 * Collects a customer's 10-digit mobile number and a 6-digit OTP for a DBT link or delink action,
 * then moves on to the next screen. The action string comes in through newInstance's arguments and
 * is read in onCreate. It sets the title and decides whether the OTP request carries a "Y" or "N"
 * link flag. Get OTP, Resend and Proceed all go through onClick. Each checks fine-location
 * permission, location settings, and both LocationChecks.i() and j(), then shows progress and
 * subscribes a Single built on dbtPresenter with a DbtRequestObserver. Through DbtCallback,
 * onLoading swaps in the next fragment and onComplete finishes the host activity.
 */
package app.dbt

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import model.SendOtpBody
import model.VerifyOtpBody
import app.network.OtpCallable
import app.network8.SingleSourceFactory
import app.pension.ui.MultiTextWatcher
import io.reactivex.disposables.CompositeDisposable
import app.util.CommonUtils2
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.PermissionUtils
import com.zalmevex.apblib.util.ResourceUtils
import com.pridelor.merchant.R
import com.google.android.material.textfield.TextInputLayout

class DbtDetailsFragment : BaseEventFragment(), View.OnClickListener, DbtCallback {

    lateinit var proceedButton: Button
    lateinit var customerNumberLayout: TextInputLayout
    lateinit var btnGetOtp: View
    lateinit var otpLayout: TextInputLayout
    lateinit var btnResendOtp: View
    lateinit var titleView: TextView
    lateinit var infoView: TextView
    /**
     * Set from the "dbtAction" argument in onCreate. It stays null when no arguments were given;
     * isLinkAction then returns false and linkRequested keeps its default.
     */
    @JvmField var dbtAction: String? = null
    lateinit var dbtPresenter: SingleSourceFactory
    /**
     * Cleared in onDestroyView, before the superclass tears the view down.
     */
    @JvmField val disposables = CompositeDisposable()
    /**
     * Not assigned anywhere in this class. Its current value is passed to whichever fragment
     * onLoading opens.
     */
    @JvmField var sweepAccountFlag = false
    /**
     * Attached to the customer number field in onCreateView.
     */
    val textWatcher = MultiTextWatcher(this, 5)
    /**
     * True for the three link actions and false for the three delink actions. It stays false for
     * any other or null action. Only the Get OTP request sends it, as "Y" or "N".
     */
    var linkRequested = false

    companion object {
        const val DEFAULT_VALUE9 = 0

        @JvmStatic
        fun newInstance(dbtAction: String) = DbtDetailsFragment().apply {
            arguments = Bundle().apply {
                putString("dbtAction", dbtAction)
            }
        }
    }

    /**
     * The three link actions map to DBT_LINK. Every other value, including null, maps to
     * DBT_DELINK.
     */
    override fun getEventJourneyName(): FirebaseJourneyName {
        return if (isLinkAction()) {
            FirebaseJourneyName.DBT_LINK
        } else {
            FirebaseJourneyName.DBT_DELINK
        }
    }

    override fun getEventScreenName(): FirebaseScreenName {
        return FirebaseScreenName.OTP
    }

    /**
     * Picks the branch by view id; a click from any other view does nothing. Each branch returns
     * early on a failed check, so the user has to tap again once the problem is fixed.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.btn_get_otp) {
            // get otp
            if (!AppUtil.validateExactLength(
                    customerNumberLayout,
                    "enter customer number",
                    "enter 10 digit customer mobile number",
                    10
                )
            ) return
            // With no fine-location permission or with location turned off, initiateLocation(true)
            // runs and nothing is sent for this tap.
            if (!PermissionUtils.hasPermission(
                    activity,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) || !AppUtil.isLocationEnabled(activity)
            ) {
                initiateLocation(true)
                return
            }
            // Both LocationChecks.i() and j() must return true. Otherwise the latlon_not_match
            // dialog is shown and no request is made.
            if (com.bumptech.glide.LocationChecks.i() && com.bumptech.glide.LocationChecks.j()) {
                DialogUtil.showProgress(activity)
                val customerNumber = CommonUtils2.getInputText(customerNumberLayout)
                val request = SendOtpBody()
                request.setMobileNumber(customerNumber)
                request.setDbtAction(dbtAction)
                // Only this request carries dbtAction and the link flag. Resend sets just the
                // number and a null request id.
                request.setLinkRequested(if (linkRequested) "Y" else "N")
                // Get OTP and Resend build the same chain. They differ only in the integer passed
                // to OtpCallable and DbtRequestObserver: 1 here, 0 for resend.
                val single = io.reactivex.internal.operators.single.SingleCreate(
                    OtpCallable(dbtPresenter, request, 1)
                )
                io.reactivex.internal.operators.single.SingleDoOnSubscribe(
                    single, android.support.v4.media.session.MergedLambdas(this, 1)
                ).subscribe(DbtRequestObserver(this, 1))
                // The analytics event is recorded right after subscribing, whatever the outcome of
                // the request.
                eventClick(FirebaseEventType.SEND.name)
            } else {
                AppUtil.showErrorDialog(
                    context,
                    getString(R.string.latlon_not_match)
                )
            }
        } else if (v.id == R.id.btn_resend_otp) {
            // Unlike Get OTP, Resend does not check the number's length. It reads the field's raw
            // text instead of going through CommonUtils2.getInputText.
            if (!PermissionUtils.hasPermission(
                    activity,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) || !AppUtil.isLocationEnabled(activity)
            ) {
                initiateLocation(true)
                return
            }
            if (com.bumptech.glide.LocationChecks.i() && com.bumptech.glide.LocationChecks.j()) {
                DialogUtil.showProgress(activity)
                val customerNumber = customerNumberLayout.editText!!.text.toString()
                val request = SendOtpBody()
                request.setMobileNumber(customerNumber)
                request.setRequestId(null)
                val single = io.reactivex.internal.operators.single.SingleCreate(
                    OtpCallable(dbtPresenter, request, 0)
                )
                io.reactivex.internal.operators.single.SingleDoOnSubscribe(
                    single, android.support.v4.media.session.MergedLambdas(this, 1)
                ).subscribe(DbtRequestObserver(this, 0))
                eventClick(FirebaseEventType.RESEND.name)
            } else {
                AppUtil.showErrorDialog(
                    context,
                    getString(R.string.latlon_not_match)
                )
            }
        } else if (v.id == R.id.btn_dbt_customer_proceed) {
            // The number is checked before the OTP, so a bad number is reported first and the OTP
            // is not checked on that tap.
            if (!AppUtil.validateExactLength(
                    customerNumberLayout,
                    "enter customer number",
                    "enter 10 digit customer mobile number",
                    10
                )
            ) return
            if (!AppUtil.validateExactLength(
                    otpLayout,
                    "Enter OTP",
                    "Enter 6 digits OTP",
                    6
                )
            ) return
            if (!PermissionUtils.hasPermission(
                    activity,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) || !AppUtil.isLocationEnabled(activity)
            ) {
                initiateLocation(true)
                return
            }
            if (com.bumptech.glide.LocationChecks.i() && com.bumptech.glide.LocationChecks.j()) {
                DialogUtil.showProgress(activity)
                val customerNumber = CommonUtils2.getInputText(customerNumberLayout)
                val otp = otpLayout.editText!!.text.toString()
                // The verify request carries only the number and the OTP; customer id and request
                // id are null. It goes through Holder and observer index 2.
                val request = VerifyOtpBody()
                request.setMobileNumber(customerNumber)
                request.setCustomerId(null)
                request.setRequestId(null)
                request.setOtp(otp)
                val single = io.reactivex.internal.operators.single.SingleCreate(
                    android.support.v4.media.Holder(dbtPresenter, request, 2)
                )
                io.reactivex.internal.operators.single.SingleDoOnSubscribe(
                    single, android.support.v4.media.session.MergedLambdas(this, 1)
                ).subscribe(DbtRequestObserver(this, 2))
                eventClick(FirebaseEventType.PROCEED.name)
            } else {
                AppUtil.showErrorDialog(
                    context,
                    getString(R.string.latlon_not_match)
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE applies to the whole host window, not just this fragment. It blocks
        // screenshots and screen recording of the OTP screen, and nothing here clears it.
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        if (arguments != null) {
            dbtAction = arguments?.getString("dbtAction")
        }

        // Any action not listed, including null, leaves linkRequested at false.
        when (dbtAction) {
            "FIRST_TIME_LINK", "DELINK_AND_LINK", "UNIFIED_LINK" -> linkRequested = true
            "DELINK", "DO_NOT_WANT_DBT_IN_ANY_BANK", "DO_NOT_WANT_DBT_IN_APB" -> linkRequested =
                false
        }
        // A new SingleSourceFactory is built on every onCreate, so a recreated fragment gets a
        // fresh one.
        dbtPresenter = SingleSourceFactory(0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_dbt_details, container, false)
        titleView = view.findViewById(R.id.tv_frag_dbt_title)
        customerNumberLayout = view.findViewById(R.id.input_layout_dbt_custNum)
        btnGetOtp = view.findViewById(R.id.btn_get_otp)
        otpLayout = view.findViewById(R.id.input_layout_enter_otp)
        btnResendOtp = view.findViewById(R.id.btn_resend_otp)
        proceedButton = view.findViewById(R.id.btn_dbt_customer_proceed)
        infoView = view.findViewById(R.id.text_dbt_details_info)
        btnGetOtp.setOnClickListener(this)
        btnResendOtp.setOnClickListener(this)
        proceedButton.setOnClickListener(this)
        // The OTP field and Resend both start disabled. The click handler for Resend does not
        // itself check this state.
        otpLayout.editText!!.isEnabled = false
        btnResendOtp.isEnabled = false
        customerNumberLayout.editText!!.addTextChangedListener(textWatcher)
        if (isLinkAction()) {
            titleView.text = ResourceUtils.getString(R.string.dbt_title_link)
        } else {
            titleView.text = ResourceUtils.getString(R.string.dbt_title_delink)
        }
        return view
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
    }

    /**
     * Exact, case-sensitive match against three values; null gives false. onLoading, by contrast,
     * compares DELINK_AND_LINK ignoring case.
     */
    fun isLinkAction(): Boolean {
        return "FIRST_TIME_LINK" == dbtAction ||
                "DELINK_AND_LINK" == dbtAction || "UNIFIED_LINK" == dbtAction
    }

    override fun onComplete() {
        // Finishes the host activity, which ends the whole flow and not just this fragment.
        requireActivity().finish()
    }

    override fun onLoading() {
        // Only DELINK_AND_LINK goes on to DbtStatusFragment. Every other action goes to
        // DbtLinkFragment with a null customer id and token and an empty bank name and IIN.
        val fragment: Fragment = if ("DELINK_AND_LINK".equals(dbtAction, ignoreCase = true)) {
            DbtStatusFragment.newInstance(
                dbtAction, app.collections.unsigned.SharedHelpers.i(customerNumberLayout),
                null, sweepAccountFlag, null
            )
        } else {
            DbtLinkFragment.newInstance(
                CommonUtils2.getInputText(customerNumberLayout), null,
                dbtAction, null, "", "", sweepAccountFlag
            )
        }

        // popBackStack is queued before the new transaction. The current top entry is dropped, and
        // the next screen takes its place under the name "fingerprint" instead of stacking on top
        // of it.
        requireActivity().supportFragmentManager.popBackStack()
        requireActivity().supportFragmentManager.beginTransaction().addToBackStack("fingerprint")
            .replace(R.id.frag_container, fragment).commit()
    }
}
