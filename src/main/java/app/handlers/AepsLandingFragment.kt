/*
 * Runs the entry screen for a payment flow. onCreate secures the host window, binds observers to
 * the payment, landing and fingerprint view models, and logs a deep-link event. onCreateView then
 * chooses the first load from the "optionSelected" argument: option 1 shows progress and fetches
 * payment data, and any other value sets the title and loads landing data through the landing view
 * model's repository. Results and errors come back only through the observers bound in onCreate,
 * which the fragment lifecycle runs before onCreateView. The retry button repeats the payment
 * fetch, and the companion builds the web fragment or swaps a fragment into frag_container.
 */
package app.handlers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import app.ui3.FingerprintResultListener
import app.insurance.BaseFragment
import app.viewmodels.FingerprintViewModel
import app.viewmodels.LandingDataObserver
import app.viewmodels.LandingViewModel
import app.viewmodels.PaymentViewModel

import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.AppUtils2
import com.garnerex.core.biometric.pidblock.PIDDataClass
import com.pridelor.merchant.R

class AepsLandingFragment : BaseFragment(), View.OnClickListener, FingerprintResultListener {

    /**
     * Read from the arguments in onCreateView. 1 selects the payment fetch, and any other value,
     * including the default 0 when no arguments are set, selects the landing load.
     */
    @JvmField var optionSelected: Int = 0

    lateinit var errorView: FrameLayout

    lateinit var errorMessageView: TextView
    lateinit var retryButton: Button

    lateinit var paymentViewModel: PaymentViewModel
    lateinit var landingViewModel: LandingViewModel
    lateinit var fingerprintViewModel: FingerprintViewModel
    lateinit var titleView: TextView

    override fun getEventJourneyName(): FirebaseJourneyName? {
        return null
    }

    override fun getEventScreenName(): FirebaseScreenName? {
        return null
    }

    override fun handleBackPressed(): Boolean {
        return false
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onClick(v: View) {
        // Only the retry button is handled. It repeats the fetch that option 1 starts, but does
        // not show the progress dialog again.
        if (v.id == R.id.btn_retry)
            paymentViewModel.fetchData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE is set on the host activity's window, so screenshots and non-secure displays
        // are blocked for the whole activity, not only for this fragment.
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        // Each view model is scoped to this fragment, and each observer uses the fragment as
        // lifecycle owner, so delivery stops when it is destroyed. The StatusObserver instances
        // get distinct indices: 0 and 1 for payment, 2 for landing errors and 3 for fingerprint
        // errors.
        paymentViewModel = ViewModelProvider(this).get(PaymentViewModel::class.java)
        paymentViewModel.responseData.observe(this, StatusObserver(this, 0))
        paymentViewModel.errorData.observe(this, StatusObserver(this, 1))
        landingViewModel = ViewModelProvider(this).get(LandingViewModel::class.java)
        landingViewModel.validationData.observe(this, AadhaarValidationObserver(this))
        landingViewModel.errorData.observe(this, StatusObserver(this, 2))


        fingerprintViewModel = ViewModelProvider(this).get(FingerprintViewModel::class.java)
        fingerprintViewModel.authData.observe(this, AadhaarAuthObserver(this))
        fingerprintViewModel.errorData.observe(this, StatusObserver(this, 3))

        trackDeepLinkEvent("AEPS", FirebaseEventType.DEEPLINK_AePS.toString())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated without a parent, so it takes no layout params from container.
        // The lateinit views must be assigned here before the retry listener or the option branch
        // below can touch them.
        var view: View? = inflater.inflate(R.layout.frag_aadhar_pay_landing, null)
        errorMessageView = view!!.findViewById(R.id.tv_error_message)
        errorView = view.findViewById(R.id.error_view)
        retryButton = view.findViewById(R.id.btn_retry)
        titleView = view.findViewById(R.id.tv_title)
        retryButton.setOnClickListener(this)
        if (arguments != null) {
            // A missing key gives getInt's default of 0, so only an explicit 1 takes the payment
            // branch.
            optionSelected = arguments!!.getInt("optionSelected")
        }
        if (optionSelected == 1) {
            DialogUtil.showProgress(activity)
            // Depends on paymentViewModel having been assigned in onCreate.
            paymentViewModel.fetchData()
        } else {
            titleView.text = getString(R.string.aeps_top_title)
            loadLandingData()
        }
        return view
    }

    fun loadLandingData() {
        // Progress is shown before the asynchronous repository call, and LandingDataObserver
        // receives the result on the view model.
        DialogUtil.showProgress(activity)
        val viewModel = this.landingViewModel
        val repository = viewModel.repository
        // Runs the repository call as a single and hands the result to the view model's observer
        val callable = androidx.core.view.inputmethod.MergedCallbacks(repository, 3)
        io.reactivex.internal.operators.single.SingleCreate(callable).subscribe(LandingDataObserver(viewModel))
    }

    override fun onFingerprintError(error: String) {
        AppUtil.showToast(error)
    }

    override fun onFingerprintResult(result: PIDDataClass?) {
        DialogUtil.showProgress(activity)
        // Passes an empty string as the first argument, together with the captured PID data. The
        // fingerprint view model's authData and errorData are the streams observed in onCreate.
        fingerprintViewModel.authenticate("", result)
    }

    /**
     * Replaces the fragment shown in the container.
     *
     * @param args Bundle
     * @param tag  Screen Name
     * @param fragment To replace the fragment
     */
    fun replaceFragment(args: Bundle?, tag: String?, fragment: Fragment) {
        fragment.arguments = args
        // activity!! throws if the fragment is detached. commitAllowingStateLoss lets the replace
        // go through even after the activity has saved its state, but the change is then lost if
        // that state is restored.
        val transaction = activity!!.supportFragmentManager.beginTransaction()
        transaction.replace(R.id.frag_container, fragment, tag)
        transaction.commitAllowingStateLoss()
    }

    companion object {
        @JvmStatic
        fun newWebFragment(aepsLandingFragment: AepsLandingFragment): AepsWebFragment {
            val webFragment = AepsWebFragment()
            val bundle = Bundle()
            val url = AppUtil.getAepsUrl("AEPS")
            bundle.putString("url", url)
            webFragment.arguments = bundle
            AppUtils2.putString("selectedOption", "AEPS")
            return webFragment
        }

        @JvmStatic
        fun swapFragment(
            aepsLandingFragment: AepsLandingFragment,
            denominationAdapter: ReceiverFragment,
            aeps: String
        ) {
            // Does nothing when the fragment is detached, so a late call cannot hit a null
            // activity. The third argument becomes the replacing fragment's tag.
            if (aepsLandingFragment.activity != null) {
                aepsLandingFragment.activity!!.supportFragmentManager.beginTransaction()
                    .replace(R.id.frag_container, denominationAdapter, aeps)
                    .commitAllowingStateLoss()
            }
        }
    }
}
