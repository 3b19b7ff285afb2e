/*
 * Shows the current sound-box details from the first shared replacement entry and, on Next, asks
 * the server for replacement details of that device's IMEI. onCreateView binds each required child
 * view by hand into a ScrollFormBinding and gets a fragment-scoped SoundBoxReplaceViewModel.
 * onViewCreated fills the labels, resets the shared ImeiLimits state and observes the view model's
 * error and success live data. onClick shows progress and sends the request, whose outcome reaches
 * the view model through a MultiViewModelCallback. The error observer dismisses the progress and
 * may show a dialog, and success values go to a CallbackDispatcher.
 */
package soundbox.replace

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings

import app.binding.ProfileHeaderBinding
import app.binding.ScrollFormBinding
import app.verification.ThemeDispatchFragment
import app.analytics2.ScreenTracker
import app.log.DialogUtils2
import app.dispatch3.CallbackDispatcher
import app.network.ApiServiceFactory
import app.network.SoundBoxApi
import app.merchant.http.MerchantEditConfig
import app.merchant.http.ResponseDataRefA
import app.holder.ResultCallbackLambda
import app.callback.Function1Callback
import app.consent.ConsumerAdapter
import app.bridge3.AppUtil
import session.SessionManager
import limits.ImeiLimits
import collect.MultiViewModelCallback
import soundbox.replace.viewmodel.SoundBoxReplaceViewModel
import store.ReplaceData
import com.pridelor.merchant.R
import com.pridelor.merchant.core.network.model.NetworkRequest
import com.pridelor.merchant.core.network.util.RxUtils
import com.pridelor.promoter.verification.models.ReplaceInfo
import com.ralbevex.onboarding.utils.DialogUtils
import com.ralbevex.onboarding.utils.OkDialogClickListener

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * OkDialogClickListener lets the fragment be passed as the listener of the error dialog.
 */
class SoundBoxReplaceEligibilityFragment : ThemeDispatchFragment(),
    View.OnClickListener, OkDialogClickListener {

    /**
     * Assigned only when every child lookup succeeds; it stays null if onCreateView throws.
     */
    var binding: ScrollFormBinding? = null
    lateinit var mSoundBoxStatusViewModel: SoundBoxReplaceViewModel

    /**
     * Every use reads index 0, so the list must hold at least one entry before this screen runs;
     * an empty list throws IndexOutOfBoundsException.
     */
    val replaceInfoList: ArrayList<ReplaceInfo> = ReplaceData.replaceInfoList

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_sb_replace_eligibility, container, false)
        // Each required child is looked up in turn; the first missing one is reported by its ID
        var missingId = R.id.btnNext
        // return@bind leaves only this run block, so a failed lookup falls through to the throw
        // below with missingId naming the view. For example, if lblName is absent, missingId was
        // last set to R.id.lblName.
        run bind@{
            val btnNext = ViewBindings.findChildViewById<AppCompatButton>(rootView, R.id.btnNext) ?: return@bind
            missingId = R.id.clLblNameNtl
            val clLblNameNtl = ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.clLblNameNtl) ?: return@bind
            missingId = R.id.clParent
            val clParent = ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.clParent) ?: return@bind
            missingId = R.id.clValueSeven
            val clValueSeven = ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.clValueSeven) ?: return@bind
            missingId = R.id.common
            val common = ViewBindings.findChildViewById<View>(rootView, R.id.common) ?: return@bind
            // The common view is bound as a ProfileHeaderBinding, which is then held inside
            // ScrollFormBinding.
            val commonBinding = ProfileHeaderBinding.bind(common)
            missingId = R.id.cvSummary
            val cvSummary = ViewBindings.findChildViewById<CardView>(rootView, R.id.cvSummary) ?: return@bind
            missingId = R.id.lblAddress
            val lblAddress = ViewBindings.findChildViewById<TextView>(rootView, R.id.lblAddress) ?: return@bind
            missingId = R.id.lblImeiNumber
            val lblImeiNumber = ViewBindings.findChildViewById<TextView>(rootView, R.id.lblImeiNumber) ?: return@bind
            missingId = R.id.lblMobNumber
            val lblMobNumber = ViewBindings.findChildViewById<TextView>(rootView, R.id.lblMobNumber) ?: return@bind
            missingId = R.id.lblName
            val lblName = ViewBindings.findChildViewById<TextView>(rootView, R.id.lblName) ?: return@bind
            missingId = R.id.lblSimNumber
            val lblSimNumber = ViewBindings.findChildViewById<TextView>(rootView, R.id.lblSimNumber) ?: return@bind
            missingId = R.id.scrltop
            val scrltop = ViewBindings.findChildViewById<NestedScrollView>(rootView, R.id.scrltop) ?: return@bind
            missingId = R.id.tvValueAddress
            val tvValueAddress = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvValueAddress) ?: return@bind
            missingId = R.id.tvValueImeiNumber
            val tvValueImeiNumber = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvValueImeiNumber) ?: return@bind
            missingId = R.id.tvValueMerName
            val tvValueMerName = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvValueMerName) ?: return@bind
            missingId = R.id.tvValueMerNumber
            val tvValueMerNumber = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvValueMerNumber) ?: return@bind
            missingId = R.id.tvValueSimNumber
            val tvValueSimNumber = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvValueSimNumber) ?: return@bind

            // Arguments are positional, so they must follow the ScrollFormBinding constructor
            // order exactly.
            binding = ScrollFormBinding(
                rootView as ConstraintLayout, btnNext, clLblNameNtl, clParent, clValueSeven,
                commonBinding, cvSummary, lblAddress, lblImeiNumber, lblMobNumber, lblName,
                lblSimNumber, scrltop, tvValueAddress, tvValueImeiNumber, tvValueMerName,
                tvValueMerNumber, tvValueSimNumber
            )
            activity?.let {
                ScreenTracker.trackScreen(
                    it,
                    "View_Frg_S_BoxReplace_Mer_Info_Screen",
                    SoundBoxReplaceEligibilityFragment::class.java.simpleName
                )
            }
            // ViewModelProvider(this) scopes the view model to this fragment, so it outlives
            // configuration changes but not the fragment.
            mSoundBoxStatusViewModel = ViewModelProvider(this).get(SoundBoxReplaceViewModel::class.java)
            // Returning here skips the throw, which runs only after a missing view.
            return binding!!.asConstraintLayout()
        }
        // getResourceName turns the stored ID into its resource name for the message.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    /**
     * Labels are filled from the first replace entry and the session MSISDN; binding is non-null
     * here only because onCreateView returned normally.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding!!.tvDetailThree as TextView).setText(replaceInfoList[0].merchantName)
        (binding!!.viewRowTwo as TextView).setText(SessionManager.getMsisdn())

        binding!!.tvFooter.setText(replaceInfoList[0].merchantAddress)
        (binding!!.viewRowThree as TextView).setText(replaceInfoList[0].currentSimNumber)

        binding!!.tvHeading.setText(replaceInfoList[0].currentDeviceImei)
        ((binding!!.panelOne as ProfileHeaderBinding).tvHeader2 as TextView).setText(getString(R.string.please_check_the_current_sound_box_details_of_the_merchant))
        binding!!.btnPrimary.setOnClickListener(this)

        // Clear the shared IMEI state before a new replacement check
        ImeiLimits.currentEntry = null
        ImeiLimits.previousEntry = null
        ImeiLimits.entryCount = 0
        ImeiLimits.retryCount = 0
        // Observers use viewLifecycleOwner, so they stop when the view is destroyed and are added
        // again with each new view. Each error dismisses the progress shown in onClick. A dialog
        // follows only when the error has a message and the fragment still has a context, with
        // this fragment as its OK listener.
        mSoundBoxStatusViewModel.errorLiveData.observe(viewLifecycleOwner){ error ->
            DialogUtils2.dismiss()
            val message = error?.message
            if (message != null) {
                context?.let { DialogUtils.apbLibAppCustomGenericDialogWthTitle(it, message, getString(R.string.label_hey), this) }
            }
        }
        // Each success value is handed to a new CallbackDispatcher built with this fragment.
        mSoundBoxStatusViewModel.successLiveData.observe(viewLifecycleOwner){ result -> CallbackDispatcher(this, 12).invoke(result)
        }

    }

    /**
     * Only a click on the view with ID btnNext sends the request; any other view is ignored.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.btnNext) {
            // Progress is shown before the request and dismissed by the error observer in
            // onViewCreated.
            activity?.let { DialogUtils2.showProgress(it) }
            val viewModel = mSoundBoxStatusViewModel
            // The old IMEI sent is the same value shown on screen from the first entry.
            val imei = replaceInfoList[0].currentDeviceImei
            val callback = MultiViewModelCallback(viewModel, 5)
            val repository = viewModel.repository
            val request = NetworkRequest.Builder.RequestHelper().baseUrl(repository.editMerchantUrl).build()
            val api = ApiServiceFactory.instance.createService(request, true) as SoundBoxApi
            // If building the JSON throws, the exception is logged, Unit takes the place of the
            // body, and the request is still sent.
            val body: Any = try {
                AppUtil.getBaseJson().put("deviceId", SessionManager.getDeviceId()).put("msisdn", SessionManager.getMsisdn())
                    .put("oldDeviceImei", imei)
            } catch (e: Exception) {
                DialogUtils2.log(Log.ERROR, MerchantEditConfig::class.java.simpleName, "[EXCEPTION]", e)
                Unit
            }
            // The request runs once subscribe is called. The response is mapped through
            // Function1Callback, and each outcome reaches the view model through one of the two
            // ConsumerAdapter handlers.
            val disposable = api.fetchReplacementDetails(
                "application/json",
                body.toString().toRequestBody("application/json".toMediaTypeOrNull())
            )
                .compose(RxUtils.compose())
                .map(Function1Callback(ResponseDataRefA.INSTANCE as (Any?) -> Any?, 15))
                .subscribe(
                    ConsumerAdapter(ResultCallbackLambda(callback, 15), 23),
                    ConsumerAdapter(ResultCallbackLambda(callback, 16), 24)
                )
            // The disposable is added to repository.lock; the fragment keeps no reference to it.
            repository.lock.add(disposable)
        }
    }

    /**
     * Closing the error dialog takes no further action.
     */
    override fun okClicked() {}

}
