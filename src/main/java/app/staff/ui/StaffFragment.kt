/*
 * Shows a store's staff screen. It loads the staff configuration once each time the view is
 * created, and it reloads the staff list on every resume. onCreateView looks up every required
 * child view, wraps them in one binding and subscribes observers to the success, error and loading
 * streams of three ViewModels. onViewCreated and fetchStaffList each build a merchant API call
 * with fresh request ids and a decrypted session value, and they add the subscription to their
 * ViewModel's repository. refreshStaffList then picks the member list, the info list or the empty
 * state, and populateAdapters fills the RecyclerView.
 */
package app.staff.ui

import app.core.AppContextHolder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import app.auth.session.ServerUrls
import app.binding.MultiLayoutBinding3
import app.callbacks4.HttpResponseDataPropertyC
import app.callbacks4.HttpResponseDataPropertyD
import app.deeplink.ModuleRouter
import listener.ConfirmListener
import app.functional.Function1Bridge
import app.network.response2.ViewCallbackHandler
import app.notification.ui.FunctionObserver
import app.prefs.PrefsHelper
import app.profile.merchant.CallbackAdapter
import app.staff.viewmodel.DisableStaffViewModel
import app.staff.viewmodel.StaffConfigViewModel
import app.staff.viewmodel.StaffViewModel
import app.util4.CommonUtils2
import api3.MerchantApiService
import analytics.AppHelpers
import base.BaseUpdateFragment
import crypto.CryptoUtils
import staff.StaffInfoAdapter
import staff.StaffMemberAdapter

import com.pridelor.merchant.feature.staff.model.StaffInfoModel
import com.pridelor.merchant.feature.staff.model.StaffMemberModel
import com.pridelor.merchant.R
import com.pridelor.merchant.core.network.NetworkManager
import com.pridelor.merchant.core.network.model.NetworkRequest
import com.pridelor.merchant.core.network.util.RxUtils
import com.facebook.imagepipeline.cache.j
import com.google.firebase.analytics.FirebaseAnalytics

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class StaffFragment : BaseUpdateFragment(), View.OnClickListener, ConfirmListener {

    /**
     * Created in onCreateView, so it is ready before onViewCreated and before the first onResume
     * calls fetchStaffList.
     */
    lateinit var mStaffViewModel: StaffViewModel

    lateinit var mStaffConfigViewModel: StaffConfigViewModel

    /**
     * Scoped to the host activity rather than this fragment, so other fragments in the same
     * activity get the same instance and its state.
     */
    lateinit var mDisableStaffViewModel: DisableStaffViewModel

    /**
     * Holds the adapter built by the latest populateAdapters call that had info rows; it stays
     * null if no context was attached at that time.
     */
    var staffInfoAdapter: StaffInfoAdapter? = null

    /**
     * Holds the adapter built by the latest populateAdapters call that had member rows; it stays
     * null if no context was attached at that time.
     */
    var staffMemberAdapter: StaffMemberAdapter? = null

    /**
     * This list is lateinit, so refreshStaffList checks isInitialized before reading it, because
     * reading it unassigned would throw.
     */
    lateinit var staffMemberModelList: ArrayList<StaffMemberModel>

    lateinit var staffInfoModelList: ArrayList<StaffInfoModel>

    /**
     * Read from the fragment arguments under "enterMpin" and sent as the customerAuthValue of each
     * staff list request; it stays null when the key is absent.
     */
    var enteredMpin: String? = null

    /**
     * Set only after every required view is found in onCreateView, and cleared in onDestroyView;
     * each binding!! use after the view is destroyed throws.
     */
    var binding: MultiLayoutBinding3? = null

    /**
     * Both confirm-dialog outcomes close the host activity, so the dialog acts only as an
     * acknowledgement.
     */
    override fun cancelClicked() {
        requireActivity().finish()
    }

    override fun okClicked() {
        requireActivity().finish()
    }

    /**
     * Handles only the proceed-to-add id; clicks from any other view are ignored.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.txt_btn_proceed_to_add) {
            val bundle = AppHelpers.createBundle(
                "Click_Staff_FrgStaff_Add_Btn", "eventType",
                "Click_Staff_FrgStaff_Add_Btn", "eventName")
            // Spaces and hyphens become underscores; the literal contains neither, so the logged
            // name equals the original text.
            val eventName = Regex("[ -]").replace("Click_Staff_FrgStaff_Add_Btn", "_")
            bundle.putString("version_name", "25.9.36")
            FirebaseAnalytics.getInstance(AppContextHolder.getAppContext()).logEvent(eventName, bundle)
            // Opens the add-staff module with no extra bundle.
            ModuleRouter.routeModule("add staff", requireActivity(), null)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The layout is inflated without attaching it, as onCreateView requires, because the
        // fragment manager adds the returned root itself.
        val view = inflater.inflate(R.layout.fragment_staff, container, false)
        // Id of the view being looked up, reported if it is missing from the layout
        var missingId = R.id.circle_app_icon
        // Each lookup runs only if the one before it succeeded, and missingId is updated first; a
        // failed lookup therefore falls through to the throw at the end with the id that was not
        // found, for example R.id.rv_staff when the RecyclerView is absent.
        val headerView: CardView? = ViewBindings.findChildViewById(view, R.id.circle_app_icon)
        if (headerView != null) {
            missingId = R.id.cl_empty_details
            val containerObj: ConstraintLayout? = ViewBindings.findChildViewById(view, R.id.cl_empty_details)
            if (containerObj != null) {
                missingId = R.id.cl_parent_data
                val panelObj: ConstraintLayout? = ViewBindings.findChildViewById(view, R.id.cl_parent_data)
                if (panelObj != null) {
                    missingId = R.id.constraint_button
                    val footerView: ConstraintLayout? = ViewBindings.findChildViewById(view, R.id.constraint_button)
                    if (footerView != null) {
                        missingId = R.id.imv_empty_state_img
                        val captionText: ImageView? = ViewBindings.findChildViewById(view, R.id.imv_empty_state_img)
                        if (captionText != null) {
                            missingId = R.id.mer_icon
                            val primaryText: ImageView? = ViewBindings.findChildViewById(view, R.id.mer_icon)
                            if (primaryText != null) {
                                missingId = R.id.parent_constraint_charges
                                val secondaryText: RelativeLayout? =
                                    ViewBindings.findChildViewById(view, R.id.parent_constraint_charges)
                                if (secondaryText != null) {
                                    missingId = R.id.rv_staff
                                    val tertiaryText: RecyclerView? = ViewBindings.findChildViewById(view, R.id.rv_staff)
                                    if (tertiaryText != null) {
                                        missingId = R.id.tv_emptystate
                                        val dividerText: TextView? = ViewBindings.findChildViewById(view, R.id.tv_emptystate)
                                        if (dividerText != null) {
                                            missingId = R.id.txt_add
                                            val dividerImage: TextView? = ViewBindings.findChildViewById(view, R.id.txt_add)
                                            if (dividerImage != null) {
                                                missingId = R.id.txt_btn_proceed_to_add
                                                val secButton: TextView? =
                                                    ViewBindings.findChildViewById(view, R.id.txt_btn_proceed_to_add)
                                                if (secButton != null) {
                                                    missingId = R.id.txt_parent_header
                                                    val proButton: TextView? =
                                                        ViewBindings.findChildViewById(view, R.id.txt_parent_header)
                                                    if (proButton != null) {
                                                        missingId = R.id.txt_store_staff
                                                        val txt_store_staff: TextView? =
                                                            ViewBindings.findChildViewById(view, R.id.txt_store_staff)
                                                        if (txt_store_staff != null) {
                                                            // A ClassCastException is thrown here if the layout
                                                            // root is not a ConstraintLayout.
                                                            val rootView = view as ConstraintLayout
                                                            binding = MultiLayoutBinding3(
                                                                rootView,
                                                                headerView,
                                                                containerObj,
                                                                panelObj,
                                                                footerView,
                                                                captionText,
                                                                primaryText,
                                                                secondaryText,
                                                                tertiaryText,
                                                                dividerText,
                                                                dividerImage,
                                                                secButton,
                                                                proButton,
                                                                txt_store_staff
                                                            )
                                                            val fragmentActivity = requireActivity()
                                                            FirebaseAnalytics.getInstance(AppContextHolder.getAppContext())
                                                                .setCurrentScreen(
                                                                    fragmentActivity,
                                                                    null,
                                                                    "View_Staff_FrgStaff_Screen")
                                                            // Both of these ViewModels are scoped to the
                                                            // fragment, so they survive configuration changes
                                                            // but are separate from the activity-scoped disable
                                                            // ViewModel below.
                                                            mStaffViewModel = ViewModelProvider(this)[StaffViewModel::class.java]
                                                            mStaffConfigViewModel =
                                                                ViewModelProvider(this)[StaffConfigViewModel::class.java]
                                                            mDisableStaffViewModel =
                                                                ViewModelProvider(requireActivity())[DisableStaffViewModel::class.java]

                                                            // requireArguments throws if the fragment was
                                                            // created without an arguments bundle, so a bundle
                                                            // must always be supplied even when it has no MPIN.
                                                            if (requireArguments().containsKey(
                                                                    "enterMpin"
                                                                )
                                                            ) {
                                                                enteredMpin =
                                                                    requireArguments().getString("enterMpin")
                                                                        .toString()
                                                            }

                                                            // Every observer uses viewLifecycleOwner, so it
                                                            // stops receiving updates when the view is destroyed
                                                            // and is registered again on the next onCreateView.
                                                            mStaffViewModel.successLiveData.observe(
                                                                viewLifecycleOwner,
                                                                StaffListObserver(this, 2)
                                                            )
                                                            mStaffViewModel.errorLiveData.observe(
                                                                viewLifecycleOwner,
                                                                FunctionObserver(StaffActionLambda(this, 2), 10)
                                                            )

                                                            mDisableStaffViewModel.loading.observe(
                                                                viewLifecycleOwner,
                                                                StaffListObserver(this, 0)
                                                            )
                                                            mDisableStaffViewModel.errorLiveData.observe(
                                                                viewLifecycleOwner,
                                                                FunctionObserver(StaffActionLambda(this, 0), 10)
                                                            )

                                                            mStaffConfigViewModel.successLiveData.observe(
                                                                viewLifecycleOwner,
                                                                StaffListObserver(this, 1)
                                                            )
                                                            mStaffConfigViewModel.errorLiveData.observe(
                                                                viewLifecycleOwner,
                                                                FunctionObserver(StaffActionLambda(this, 1), 10)
                                                            )
                                                            // Returned only on the path where all thirteen child
                                                            // views were found and bound.
                                                            return rootView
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
        }
        // Reached only when a lookup above returned null; the message carries the full resource
        // name of missingId.
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view references so the fragment does not hold a destroyed view hierarchy
        // while it stays in the back stack.
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the showProgress call in fetchStaffList, so an indicator is not left showing
        // while the screen is paused.
        dismissProgress()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the add-staff module, so the list
        // reflects any staff added there.
        fetchStaffList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment itself is the click listener, so clicks on this view go to onClick.
        binding!!.tertiaryText.setOnClickListener(this)
        val viewModel = mStaffConfigViewModel
        // The request goes through StaffConfigViewModel, while fetchStaffList uses StaffViewModel,
        // so results arrive on the config ViewModel's success and error LiveData observed in
        // onCreateView.
        val callback = CallbackAdapter(viewModel, 15)
        val repository = viewModel.repository
        val request = NetworkRequest.Builder.RequestHelper()
            .baseUrl(ServerUrls.DOMAIN_MERCHANT_APP)
            .build()
        // The last flag is false here, while fetchStaffList passes true for the same parameter.
        val apiService = NetworkManager.getInstance()
            .createMerchantRequest(MerchantApiService::class.java, request, true, false)
        // Two fresh ids are generated for each request, so no two calls share them.
        val firstRequestId = CommonUtils2.generateFeSessionId()
        val secondRequestId = CommonUtils2.generateFeSessionId()
        val encryptedToken = PrefsHelper.prefs?.getString("session_token", "")
        var sessionToken = ""
        // Stored values are encrypted; a failed decryption leaves the value empty
        try {
            sessionToken = CryptoUtils.decrypt(encryptedToken, PrefsHelper.secretKey, PrefsHelper.ivSpec)
        } catch (e: Exception) {
        }
        // Success and failure are each wrapped for the same callback adapter, so either outcome
        // reaches the ViewModel through that one callback.
        val disposable = apiService.fetchStaffConfigs(
            "application/json", "RAPP", firstRequestId, secondRequestId, sessionToken
        )
            .compose(RxUtils.compose())
            .map(Function1Bridge(HttpResponseDataPropertyC, 20))
            .subscribe(
                Function1Bridge(ViewCallbackHandler(callback, 3), 26),
                Function1Bridge(ViewCallbackHandler(callback, 4), 27)
            )
        // The subscription is kept in the repository's composite so it can be disposed together
        // with that repository's other calls, rather than being tied to this fragment.
        repository.compositeDisposable.add(disposable)
    }

    /**
     * Mirrors the end of populateAdapters: the container shown here is hidden there, and the panel
     * hidden here is shown there.
     */
    fun showEmptyState() {
        (binding!!.container as ConstraintLayout).visibility = View.VISIBLE
        (binding!!.panel as ConstraintLayout).visibility =
            View.GONE
    }

    fun fetchStaffList() {
        // The progress indicator is skipped when the fragment is not attached to an activity.
        activity?.let { showProgress(it) }
        val mpin = enteredMpin
        val viewModel = mStaffViewModel
        // Results come back through StaffViewModel, whose success and error LiveData are observed
        // in onCreateView.
        val callback = CallbackAdapter(viewModel, 16)
        val repository = viewModel.repository
        val request = NetworkRequest.Builder.RequestHelper()
            .baseUrl(ServerUrls.DOMAIN_MERCHANT_APP)
            .build()
        val apiService = NetworkManager.getInstance()
            .createMerchantRequest(MerchantApiService::class.java, request, true, true)
        // The body holds the base payload plus the MPIN auth type and value, then the decrypted
        // phone number under msisdn.
        val payload = CommonUtils2.buildBasePayload()
            .add("customerAuthtype", "MPIN")
            .add("customerAuthValue", mpin)
        val encryptedNumber = PrefsHelper.prefs?.getString("NUMBER", "")
        // A failed decryption leaves msisdn as an empty string, and the request is still sent with
        // it.
        var msisdn = ""
        try {
            msisdn = CryptoUtils.decrypt(encryptedNumber, PrefsHelper.secretKey, PrefsHelper.ivSpec)
        } catch (e: Exception) {
        }
        val requestPayload = payload.add("msisdn", msisdn)
        val type = "application/json".toMediaTypeOrNull()
        // The JSON payload text becomes the POST body, sent with the same content type that is
        // passed as a header.
        val body = RequestBody.create(type, requestPayload.toString())
        val firstRequestId = CommonUtils2.generateFeSessionId()
        val secondRequestId = CommonUtils2.generateFeSessionId()
        val encryptedToken = PrefsHelper.prefs?.getString("session_token", "")
        var sessionToken = ""
        try {
            sessionToken = CryptoUtils.decrypt(encryptedToken, PrefsHelper.secretKey, PrefsHelper.ivSpec)
        } catch (e: Exception) {
        }
        val disposable = apiService.fetchStaffList(
            "application/json", "RAPP", firstRequestId, secondRequestId, sessionToken, body
        )
            .compose(RxUtils.compose())
            .map(Function1Bridge(HttpResponseDataPropertyD, 21))
            .subscribe(
                Function1Bridge(ViewCallbackHandler(callback, 5), 28),
                Function1Bridge(ViewCallbackHandler(callback, 6), 29)
            )
        // This subscription goes into StaffViewModel's repository, separate from the config call
        // added in onViewCreated.
        repository.compositeDisposable.add(disposable)
    }

    fun refreshStaffList() {
        // Member rows take priority over info rows, and the empty state appears only when neither
        // list is assigned and non-empty; an assigned but empty list counts the same as an
        // unassigned one.
        if (this::staffMemberModelList.isInitialized && staffMemberModelList.size > 0) {
            val localStaffModelArray = staffMemberModelList
            (binding!!.badgeView as ImageView).visibility = View.GONE
            (binding!!.captionText as TextView).visibility = View.GONE
            // The heading text differs by branch: select_user for the member list and add for the
            // info list.
            val binding1 = binding!!
            binding1.secondaryText.text = getString(R.string.select_user)
            // Only the member list is passed, so populateAdapters skips the info adapter.
            populateAdapters(localStaffModelArray, null)

            // The proceed-to-add button is hidden once the member count reaches j.e or more, and shown while
            // the count is below it.
            binding!!.tertiaryText.visibility =
                if (localStaffModelArray.size >= j.e) View.GONE else View.VISIBLE
        } else if (this::staffInfoModelList.isInitialized && staffInfoModelList.size > 0) {
            (binding!!.badgeView as ImageView).visibility = View.VISIBLE
            (binding!!.captionText as TextView).visibility = View.VISIBLE
            binding!!.secondaryText.text = getString(R.string.add)
            // Only the info list is passed, so the member adapter is not rebuilt.
            populateAdapters(null, staffInfoModelList)
        } else {
            showEmptyState()
        }
    }

    /**
     * Builds a new adapter on each call instead of reusing the stored one. If both lists are
     * non-empty, the info adapter is set last and replaces the member adapter on the RecyclerView.
     * Example: calling it with three members and null builds a member adapter holding those three
     * rows, then shows the panel.
     */
    fun populateAdapters(
        localStaffModelArray: ArrayList<StaffMemberModel>?,
        localStaffInfoModelArray: ArrayList<StaffInfoModel>?
    ) {
        if (localStaffModelArray != null) {
            if (localStaffModelArray.size > 0) {
                // The context is null when the fragment is detached; then the stored adapter and
                // the RecyclerView adapter both become null.
                val memberAdapter = context?.let { ctx ->
                    StaffMemberAdapter(ctx, StaffActionLambda(this, 3))
                }
                staffMemberAdapter = memberAdapter

                if (memberAdapter != null) {
                    val adapterList = memberAdapter.items
                    if (adapterList.size > 0) {
                        // The items are cleared before the new rows are added, so the adapter
                        // holds exactly the given rows and no earlier entries.
                        adapterList.clear()
                    }
                    adapterList.addAll(localStaffModelArray)
                }
                (binding!!.footerView as RecyclerView).adapter = staffMemberAdapter
            }
        }

        // Handled independently of the member branch above, so both branches can run in one call.
        if (localStaffInfoModelArray != null) {
            if (localStaffInfoModelArray.size > 0) {
                val infoAdapter = context?.let { c ->
                    StaffInfoAdapter(
                        c
                    )
                }
                staffInfoAdapter = infoAdapter

                if (infoAdapter != null) {
                    val adapterList = infoAdapter.items
                    if (adapterList.size > 0) {
                        adapterList.clear()
                    }
                    adapterList.addAll(localStaffInfoModelArray)
                }
                (binding!!.footerView as RecyclerView).adapter = staffInfoAdapter
            }
        }

        (binding!!.container as ConstraintLayout).visibility = View.GONE
        (binding!!.panel as ConstraintLayout).visibility =
            View.VISIBLE
    }
}
