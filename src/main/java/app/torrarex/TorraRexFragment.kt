/*
 * Builds a benefits screen by hand-binding required child views into ButtonBinding, then starts a
 * network fetch whose results reach CertificateViewModel through a ResponseHandler. The fragment
 * observes two LiveData streams from that view model with its view lifecycle and passes updates to
 * handler objects that receive this fragment. binding exists only between onCreateView and
 * onDestroyView. The static showErrorMessage reads it, so it must be called only while the view
 * exists.
 */
package app.torrarex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.graphics.colorspace.FunctionAdapter
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import api3.MerchantApiService
import app.auth.session.ServerUrls
import app.binding.ButtonBinding
import app.binding.ToolbarBinding
import app.binding2.CashbackBinding
import app.bridge.FunctionListener
import app.core.AppContextHolder
import app.core.ResponseHandler
import app.debitcard.ui2.ResultCallback
import app.dto2.CommonUtils2
import listener.OkClickListener
import app.network.accessors.HttpResponseDataProperty
import app.notification.ui.FunctionObserver
import app.prefs.PrefsHelper
import app.viewmodel8.CertificateViewModel
import base.BaseUpdateFragment
import com.pridelor.merchant.R
import com.pridelor.merchant.core.network.NetworkManager
import com.pridelor.merchant.core.network.model.NetworkRequest
import com.pridelor.merchant.core.network.util.RxUtils
import com.google.firebase.analytics.FirebaseAnalytics
import crypto.CryptoUtils
import app.faq.ViewCallbackLambda

class TorraRexFragment : BaseUpdateFragment(), OkClickListener {

    /**
     * Stays 1 until onCreateView reads the "primeVariant" long and narrows it with toInt, which
     * keeps only the low 32 bits.
     */
    var primeVariant: Int = 1
    /**
     * Set in onCreateView and nulled in onDestroyView, so the view tree is not held after the view
     * is gone.
     */
    var binding: ButtonBinding? = null
    /**
     * Scoped to this fragment through ViewModelProvider(this), so it outlives view recreation.
     */
    lateinit var pbViewModel: CertificateViewModel

    override fun okClicked() {
        activity?.finish()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The screen view is logged only while the fragment has an activity.
        activity?.let {
            val analytics = FirebaseAnalytics.getInstance(AppContextHolder.getAppContext())
            analytics.setCurrentScreen(it, null, "View_FrgTorraRex_Screen")
        }
        pbViewModel = ViewModelProvider(this)[CertificateViewModel::class.java]
        val view = inflater.inflate(R.layout.fragment_prime_benefits, container, false)
        // missingView returns Nothing, so each elvis yields a non-null view, and an absent id
        // fails at once with the resource name.
        val cashbackBg = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cashback_bg)
            ?: missingView(view, R.id.cashback_bg)
        val clCashback = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cl_cashback)
            ?: missingView(view, R.id.cl_cashback)
        val clToolbar = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cl_toolbar)
            ?: missingView(view, R.id.cl_toolbar)
        val ivBack = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_back)
            ?: missingView(view, R.id.iv_back)
        val noBenefitsView = ViewBindings.findChildViewById<View>(view, R.id.layout_no_benefits)
            ?: missingView(view, R.id.layout_no_benefits)
        // These ids are searched inside layout_no_benefits, not the root, so they must belong to
        // that included layout.
        val btnBuyNow = ViewBindings.findChildViewById<Button>(noBenefitsView, R.id.btn_buy_now)
            ?: missingView(noBenefitsView, R.id.btn_buy_now)
        val ivBenefitState = ViewBindings.findChildViewById<ImageView>(noBenefitsView, R.id.iv_benefit_state)
            ?: missingView(noBenefitsView, R.id.iv_benefit_state)
        // Throws ClassCastException if the root of layout_no_benefits is not a ConstraintLayout.
        val noBenefitsLayout = noBenefitsView as ConstraintLayout
        val tvEmptyBenefitMsg = ViewBindings.findChildViewById<TextView>(noBenefitsView, R.id.tv_empty_benefit_msg)
            ?: missingView(noBenefitsView, R.id.tv_empty_benefit_msg)
        val noBenefitsBinding = ToolbarBinding(
            noBenefitsLayout, btnBuyNow, ivBenefitState, noBenefitsLayout, tvEmptyBenefitMsg, 17
        )
        val nestedScrollView = ViewBindings.findChildViewById<NestedScrollView>(view, R.id.nestedScrollView)
            ?: missingView(view, R.id.nestedScrollView)
        val progressLay = ViewBindings.findChildViewById<View>(view, R.id.progressLay)
            ?: missingView(view, R.id.progressLay)
        // Binds the included progress layout; showErrorMessage later hides children of this
        // binding.
        val cashbackBinding = CashbackBinding.bind(progressLay)
        val rvTorraRex = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rv_prime_benefits)
            ?: missingView(view, R.id.rv_prime_benefits)
        val tvErrorMsg = ViewBindings.findChildViewById<TextView>(view, R.id.tv_error_msg)
            ?: missingView(view, R.id.tv_error_msg)
        val tvToolbarTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tv_toolbar_title)
            ?: missingView(view, R.id.tv_toolbar_title)
        binding = ButtonBinding(
            view as ConstraintLayout, cashbackBg, clCashback, clToolbar, ivBack, noBenefitsBinding,
            nestedScrollView, cashbackBinding, rvTorraRex, tvErrorMsg, tvToolbarTitle, 7
        )
        // Going through the dispatcher lets any registered back callbacks run before the default
        // back handling.
        ivBack.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        primeVariant = CommonUtils2.getDefaultFirebaseApp().getLong("primeVariant").toInt()
        // The progress indicator is shown before the request starts.
        showProgress(requireContext())

        val callback = ResponseHandler(pbViewModel, 9)
        val repository = pbViewModel.repository
        val request = NetworkRequest.Builder.RequestHelper()
            .baseUrl(ServerUrls.DOMAIN_MERCHANT_APP)
            .build()
        val apiService = NetworkManager.getInstance()
            .createMerchantRequest(MerchantApiService::class.java, request, true, false)
        val encryptedToken = PrefsHelper.prefs?.getString("session_token", "")
        var sessionToken = ""
        try {
            // Uses the key and IV stored in PrefsHelper; any exception leaves sessionToken as
            // initialised.
            sessionToken = CryptoUtils.decrypt(encryptedToken, PrefsHelper.secretKey, PrefsHelper.ivSpec)
        } catch (e: Exception) {
            // an undecryptable token is sent as an empty string
        }
        // Results are transformed by RxUtils.compose and mapped through FunctionAdapter. The first
        // listener gets each mapped value and the second gets errors; both wrap the same
        // ResponseHandler.
        val disposable = apiService.fetchTorraRex("1956", sessionToken, "MAPP")
            .compose(RxUtils.compose())
            .map(FunctionAdapter(HttpResponseDataProperty, 13))
            .subscribe(
                FunctionListener(ViewCallbackLambda(callback, 22), 9),
                FunctionListener(ViewCallbackLambda(callback, 23), 10)
            )
        // The subscription is kept in the repository's disposables rather than in the fragment.
        repository.disposables.add(disposable)

        // Observing with viewLifecycleOwner stops delivery when the view is destroyed, the same
        // point at which binding becomes null.
        pbViewModel.trainingsLiveData.observe(viewLifecycleOwner, FunctionObserver(TorraRexResponseHandler(this), 1))
        pbViewModel.modulesLiveData.observe(viewLifecycleOwner, FunctionObserver(ResultCallback(this, 27), 1))

        return binding!!.root
    }

    // Same failure as a generated view binding when a required child view is absent
    private fun missingView(root: View, id: Int): Nothing {
        // getResourceName throws if the id is unknown, so the message always carries a full
        // resource name.
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        const val DEFAULT_STATE = 0

        @JvmStatic
        fun showErrorMessage(fragment: TorraRexFragment, message: String?) {
            val binding = fragment.binding!!
            binding.cashbackBinding.clTxnLeftView.visibility = View.GONE
            binding.cashbackBinding.clDaysTogo.visibility = View.GONE
            binding.cashbackBinding.progressBar.visibility = View.GONE
            if (message != null) {
                binding.cashbackBinding.tvDesc.text = message
            }
        }
    }
}
