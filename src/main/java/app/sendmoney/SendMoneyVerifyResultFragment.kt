/*
 * Shows the result of a customer registration or a beneficiary add/verify step and offers the next
 * action. onCreateView reads "whichFragmentToLoad": mode 1 reads a "customerRegistrationResult"
 * flag, while modes 2 and 4 read an "addBeneBlock" parcelable, and mode 4 also sets
 * intraVerifyMode. Each branch chooses which layouts, messages and button labels are visible; for
 * an active beneficiary it also submits a LanguageRequest on ThreadPools.singleExecutor. Button
 * clicks and a VerifyOtpAddFavEvent with code 0 pass location checks and then call
 * AddBeneficiaryViewModel.addBeneficiary or BeneficiaryViewModel.fetchBeneficiary. Their LiveData
 * results go to observers registered in onCreateView. Registration with
 * MainThreadHolder.mainThreadConsumer in onCreateView is paired with unregistration in
 * onDestroyView.
 */
package app.sendmoney

import android.Manifest
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.activity.APBActivity
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.response.APBResponse
import com.zalmevex.apblib.response.ProfileResponse
import com.zalmevex.apblib.sendmoney.dto.AddBeneficiaryBlock
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.PermissionUtils
import com.zalmevex.apblib.util.ThreadPools
import com.pridelor.merchant.R
import com.bumptech.glide.LocationChecks
import app.dispatch.submitTask
import app.dispatch.TaskRunnable
import app.dto2.AddBeneRequestDTO
import app.kyc.model.LanguageRequest
import org.greenrobot.eventbus.Subscribe
import app.events.FavouritesFetchedEvent
import app.event.VerifyOtpAddFavEvent
import app.profile.ProfileFetchedEvent
import sendmoney.viewmodel.AddBeneficiaryViewModel
import sendmoney.viewmodel.BeneficiaryViewModel

class SendMoneyVerifyResultFragment : BaseEventFragment(), View.OnClickListener {
    /**
     * No journey name and, below, no screen name are supplied to BaseEventFragment for this
     * screen.
     */
    override fun getEventJourneyName(): FirebaseJourneyName? {
        return null
    }

    override fun getEventScreenName(): FirebaseScreenName? {
        return null
    }

    lateinit var rootView: View
    lateinit var redirectAddBeneView: TextView
    lateinit var beneNameView: TextView
    lateinit var messageView: TextView
    lateinit var saveBeneLayout: LinearLayout
    lateinit var customerRegLayout: LinearLayout
    lateinit var saveBeneButton: Button
    lateinit var homeButton: Button
    /**
     * Mode 1 fills this from the "sendMoneyCustomerID" argument, and modes 2 and 4 fill it from
     * addBeneBlock.beneficiaryId; every fetchBeneficiary call dereferences it with !!, so a null
     * value throws at that call.
     */
    @JvmField var sendMoneyCustomerId: String? = null
    /**
     * Read from the "mobileNo" preference, defaulting to an empty string, in modes 1, 2 and 4; the
     * add-beneficiary request sends it.
     */
    lateinit var mobileNo: String
    /**
     * Only modes 2 and 4 assign it, but the save-button path always reads it; if neither mode ran,
     * that read throws the lateinit access exception.
     */
    lateinit var addBeneBlock: AddBeneficiaryBlock
    /**
     * Comes from the "addBeneficiaryResult" argument when that key is present; the home button
     * uses it to choose between refetching beneficiaries (true) and finishing the activity
     * (false).
     */
    var addBeneficiaryResult = false
    /**
     * Becomes true only in mode 4; onClick then treats save on an inactive beneficiary as a
     * refetch, and onCreateView picks the intra-verification texts.
     */
    var intraVerifyMode = false
    /**
     * Both ViewModels are obtained with ViewModelProvider(this), so they are scoped to this
     * fragment rather than shared with the activity.
     */
    lateinit var sendMoneyViewModel: AddBeneficiaryViewModel
    lateinit var beneficiaryViewModel: BeneficiaryViewModel

    /**
     * Every button action that reaches the server first needs fine-location permission, location
     * services turned on and both LocationChecks checks passing. Without permission or location,
     * initiateLocation(true) runs. If the LocationChecks checks fail, the latlon_not_match dialog appears. In
     * both cases nothing is sent.
     */
    override fun onClick(v: View) {
        // Save has two outcomes: in intra-verify mode with an inactive beneficiary it only
        // refetches the beneficiary list, and otherwise it posts an AddBeneRequestDTO built from
        // addBeneBlock.
        if (v.id == R.id.btn_sendmoney_save_bene) {
            // This is the case in which onCreateView relabels the button with close_btn.
            if (intraVerifyMode && !addBeneBlock.active) {
                if (PermissionUtils.hasPermission(
                        activity,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) && AppUtil.isLocationEnabled(
                        activity
                    )
                ) {
                    if (LocationChecks.i() && LocationChecks.j()) {
                        DialogUtil.showProgress(activity)
                        beneficiaryViewModel.fetchBeneficiary(
                            sendMoneyCustomerId!!
                        )
                    } else {
                        AppUtil.showErrorDialog(
                            context,
                            getString(R.string.latlon_not_match)
                        )
                    }
                } else {
                    initiateLocation(true)
                }
            } else {
                if (PermissionUtils.hasPermission(
                        activity,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) && AppUtil.isLocationEnabled(
                        activity
                    )
                ) {
                    if (LocationChecks.i() && LocationChecks.j()) {
                        DialogUtil.showProgress(activity)
                        // The name field is the remark unless the remark is null, blank after
                        // trimming, or equal to "NA" or "UNREGISTERED" ignoring case; then
                        // beneficiaryName is used. E.g. "na" and "   " fall back to the name,
                        // "Shop" is sent as is, and " NA " is sent as is because the NA test does
                        // not trim.
                        sendMoneyViewModel.addBeneficiary(
                            addBeneBlock.beneficiaryId,
                            AddBeneRequestDTO(
                                mobileNo,
                                addBeneBlock.beneficiaryType,
                                addBeneBlock.bankName,
                                addBeneBlock.ifscCode,
                                addBeneBlock.accountNumber,
                                if (addBeneBlock.remark == null) {
                                    addBeneBlock.beneficiaryName
                                } else if (addBeneBlock.remark.trim()
                                        .equals("", ignoreCase = true)
                                ) {
                                    addBeneBlock.beneficiaryName
                                } else if (addBeneBlock.remark.equals(
                                        "NA",
                                        ignoreCase = true
                                    ) ||
                                    addBeneBlock.remark.equals(
                                        "UNREGISTERED",
                                        ignoreCase = true
                                    )
                                ) {
                                    addBeneBlock.beneficiaryName
                                } else {
                                    addBeneBlock.remark
                                },
                                addBeneBlock.active,
                                false,
                                null,
                                null,
                                null,
                                null,
                                false
                            )
                        )
                    } else {
                        AppUtil.showErrorDialog(
                            context,
                            getString(R.string.latlon_not_match)
                        )
                    }
                } else {
                    initiateLocation(true)
                }
            }
        } else if (v.id == R.id.btn_sendmoney_result_home) {
            // After an add attempt that succeeded, home refreshes the beneficiary list behind the
            // same location checks; in every other case it ends the activity.
            if (addBeneficiaryResult) {
                if (PermissionUtils.hasPermission(
                        activity,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) && AppUtil.isLocationEnabled(
                        activity
                    )
                ) {
                    if (LocationChecks.i() && LocationChecks.j()) {
                        DialogUtil.showProgress(activity)
                        beneficiaryViewModel.fetchBeneficiary(
                            sendMoneyCustomerId!!
                        )
                    } else {
                        AppUtil.showErrorDialog(
                            context,
                            getString(R.string.latlon_not_match)
                        )
                    }
                } else {
                    initiateLocation(true)
                }
            } else {
                // finish() closes the whole hosting activity, not just this fragment.
                activity!!.finish()
            }
        }
    }

    /**
     * Sets FLAG_SECURE on the host activity's window, as the summary screen does, so the result
     * screen is also marked as secure content.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().window.setFlags(
            LayoutParams.FLAG_SECURE,
            LayoutParams.FLAG_SECURE
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.frag_sendmoney_result, container, false)
        MainThreadHolder.mainThreadConsumer.register(this)
        sendMoneyViewModel = ViewModelProvider(this).get(AddBeneficiaryViewModel::class.java)
        beneficiaryViewModel = ViewModelProvider(this).get(BeneficiaryViewModel::class.java)
        ((requireActivity()) as APBActivity).setDownBannerVisible(false)
        // The two error streams and the add-success stream each get a MessageObserver built with a
        // distinct int (0 for add success, 1 for add error, 2 for fetch error), while fetch
        // success has its own list observer; all of them are bound to viewLifecycleOwner.
        sendMoneyViewModel.addBeneSuccess.observe(
            viewLifecycleOwner,
            MessageObserver(
                this,
                0
            )
        )
        sendMoneyViewModel.addBeneError.observe(
            viewLifecycleOwner,
            MessageObserver(
                this,
                1
            )
        )
        beneficiaryViewModel.fetchBeneSuccess.observe(
            viewLifecycleOwner, VerifyResultBeneficiaryListObserver(this)
        )
        beneficiaryViewModel.fetchBeneError.observe(
            viewLifecycleOwner,
            MessageObserver(
                this,
                2
            )
        )
        val tondoBoldfont = AppUtil.getTondoBoldFont(context)
        val robotoNormalFont = AppUtil.getRobotoNormalFont(context)
        rootView.findViewById<TextView>(R.id.tv_frag_sendmoney_result)
            .text = "Cash Remittance - Customer Registration"
        rootView.findViewById<TextView>(R.id.tv_frag_sendmoney_result)
            .setTypeface(tondoBoldfont)
        rootView.findViewById<TextView>(
            R.id.tv_sendmoney_result_error
        ).setTypeface(tondoBoldfont)
        redirectAddBeneView = rootView.findViewById(R.id.tvRedirectAddBene)
        beneNameView = rootView.findViewById(R.id.tvBeneName)
        saveBeneLayout = rootView.findViewById(R.id.saveBeneLay)
        customerRegLayout = rootView.findViewById(R.id.customer_reg_lay)
        messageView = rootView.findViewById(R.id.tvMessage)
        redirectAddBeneView.setTypeface(robotoNormalFont)
        beneNameView.setTypeface(robotoNormalFont)
        messageView.setTypeface(robotoNormalFont)
        saveBeneButton = rootView.findViewById(R.id.btn_sendmoney_save_bene)
        homeButton = rootView.findViewById(R.id.btn_sendmoney_result_home)
        homeButton.setOnClickListener(this)
        homeButton.setTypeface(tondoBoldfont)
        saveBeneButton.setOnClickListener(this)
        saveBeneButton.setTypeface(tondoBoldfont)
        // The available-limit view is hidden in every mode.
        rootView.findViewById<View>(R.id.tv_available_limit).visibility =
            View.GONE
        // With no arguments, none of the branches runs: the layout stays as inflated, and mobileNo
        // and addBeneBlock stay unassigned.
        val arguments = this.arguments
        if (arguments != null) {
            // The -999 default makes a missing key match no branch; any value other than 1, 2 or 4
            // also leaves the screen as inflated.
            when (arguments.getInt("whichFragmentToLoad", -999)) {
                1 -> {
                    sendMoneyCustomerId = arguments.getString("sendMoneyCustomerID")
                    mobileNo = AppUtils2.getPreference("mobileNo", "")
                    // On success the redirect text replaces the home button and the save layout,
                    // and after 5000 ms TaskRunnable(this, 13) runs on the looper of the thread
                    // that created the Handler, here the main thread.
                    if (arguments.getBoolean("customerRegistrationResult", false)) {
                        redirectAddBeneView.visibility = View.VISIBLE
                        homeButton.visibility = View.GONE
                        saveBeneLayout.visibility = View.GONE
                        Handler().postDelayed(
                            TaskRunnable(this, 13),
                            5000
                        ) //5 seconds
                    } else {
                        // On failure the result image is replaced by the error text, and
                        // customer_reg_fail is shown in the customer layout.
                        rootView.findViewById<View>(R.id.imgView_sendmoney_result).visibility =
                            View.GONE
                        rootView.findViewById<View>(R.id.tv_sendmoney_result_error).visibility =
                            View.VISIBLE
                        messageView.text = getString(R.string.customer_reg_fail)
                        customerRegLayout.visibility = View.VISIBLE
                        redirectAddBeneView.visibility = View.GONE
                        saveBeneLayout.visibility = View.GONE
                    }
                }
                4 -> {
                    intraVerifyMode = true
                    // A missing "addBeneBlock" parcelable makes the !! throw here, before any of
                    // the views are set up.
                    addBeneBlock =
                        (arguments.getParcelable<AddBeneficiaryBlock>(
                            "addBeneBlock"
                        ) as AddBeneficiaryBlock?)!!
                    // The beneficiary id is also the id that later fetchBeneficiary calls send.
                    sendMoneyCustomerId = addBeneBlock.beneficiaryId
                    mobileNo = AppUtils2.getPreference("mobileNo", "")
                    addBeneBlock.accountNumber
                    // The presence of the "addBeneficiaryResult" key separates the screen shown
                    // after an add attempt from the screen shown after verification; only the
                    // first reads the flag.
                    if (arguments.containsKey("addBeneficiaryResult")) {
                        addBeneficiaryResult =
                            arguments.getBoolean("addBeneficiaryResult", false)
                        customerRegLayout.visibility = View.VISIBLE
                        saveBeneLayout.visibility = View.GONE
                        redirectAddBeneView.visibility = View.GONE
                        if (addBeneficiaryResult) {
                            messageView.text = getString(R.string.beni_added_success_msg)
                        } else {
                            rootView.findViewById<View>(R.id.imgView_sendmoney_result).visibility =
                                View.GONE
                            rootView.findViewById<View>(R.id.tv_sendmoney_result_error).visibility =
                                View.VISIBLE
                            messageView.text = getString(R.string.beni_added_fail_msg)
                        }
                    } else {
                        // This is the verification result, so the save layout is shown and the
                        // customer layout is hidden.
                        customerRegLayout.visibility = View.GONE
                        saveBeneLayout.visibility = View.VISIBLE
                        // An active beneficiary shows the success message, a name line and starts
                        // the language request; an inactive one gets one of the failure texts
                        // below.
                        if (addBeneBlock.active) {
                            messageView.text = getString(R.string.beni_verify_success_msg)
                            // Same name rule as the request built in onClick: e.g. remark null,
                            // "", "NA" or "unregistered" shows "Name : " plus beneficiaryName, and
                            // remark "Shop" shows "Name : Shop".
                            if (addBeneBlock.remark == null) {
                                beneNameView.text = "Name : " + addBeneBlock.beneficiaryName
                            } else {
                                if (addBeneBlock.remark.trim()
                                        .equals("", ignoreCase = true)
                                ) {
                                    beneNameView.text = "Name : " + addBeneBlock.beneficiaryName
                                } else if (addBeneBlock.remark.equals(
                                        "NA",
                                        ignoreCase = true
                                    ) ||
                                    addBeneBlock.remark.equals(
                                        "UNREGISTERED",
                                        ignoreCase = true
                                    )
                                ) {
                                    beneNameView.text = "Name : " + addBeneBlock.beneficiaryName
                                } else {
                                    beneNameView.text = "Name : " + addBeneBlock.remark
                                }
                            }
                            // The request uses channel "RAPP", language id "001" and a freshly
                            // generated session id; it goes to ThreadPools.singleExecutor after
                            // the progress dialog is shown.
                            val languageRequest = LanguageRequest()
                            languageRequest.setChannel("RAPP")
                            languageRequest.setFeSessionId(AppUtil.generateRandomId())
                            languageRequest.setLanguageId("001")
                            DialogUtil.showProgress(context)

                            submitTask(
                                languageRequest,
                                ThreadPools.singleExecutor
                            )
                        } else {
                            // Mode 4 has already set intraVerifyMode, so this branch shows the
                            // "INTRA_VERIFY_BENE_MSG" argument (an empty message if that key is
                            // absent) and relabels save as close.
                            if (intraVerifyMode) {
                                rootView.findViewById<View>(R.id.imgView_sendmoney_result).visibility =
                                    View.GONE
                                rootView.findViewById<View>(R.id.tv_sendmoney_result_error).visibility =
                                    View.VISIBLE
                                messageView.text = arguments.getString("INTRA_VERIFY_BENE_MSG")
                                beneNameView.text = getString(R.string.intra_verification_failed)
                                saveBeneButton.text = getString(R.string.close_btn)
                            } else {
                                rootView.findViewById<View>(R.id.imgView_sendmoney_result).visibility =
                                    View.GONE
                                rootView.findViewById<View>(R.id.tv_sendmoney_result_error).visibility =
                                    View.VISIBLE
                                messageView.text = getString(R.string.beni_verify_fail_msg)
                                beneNameView.text = getString(R.string.verification_failed)
                                saveBeneButton.text = "Save & verify later"
                            }
                        }
                    }
                }
                // Mode 2 mirrors mode 4 but never sets intraVerifyMode, so the field keeps its
                // default false and an inactive beneficiary takes the "Save & verify later"
                // branch.
                2 -> {
                    addBeneBlock =
                        (arguments.getParcelable<AddBeneficiaryBlock>(
                            "addBeneBlock"
                        ) as AddBeneficiaryBlock?)!!
                    sendMoneyCustomerId = addBeneBlock.beneficiaryId
                    mobileNo = AppUtils2.getPreference("mobileNo", "")
                    val accountNumber = addBeneBlock.accountNumber
                    // As in mode 4, the key's presence chooses between the add-attempt result and
                    // the verification result.
                    if (arguments.containsKey("addBeneficiaryResult")) {
                        addBeneficiaryResult =
                            arguments.getBoolean("addBeneficiaryResult", false)
                        customerRegLayout.visibility = View.VISIBLE
                        saveBeneLayout.visibility = View.GONE
                        redirectAddBeneView.visibility = View.GONE
                        if (addBeneficiaryResult) {
                            messageView.text = getString(R.string.beni_added_success_msg)
                        } else {
                            rootView.findViewById<View>(R.id.imgView_sendmoney_result).visibility =
                                View.GONE
                            rootView.findViewById<View>(R.id.tv_sendmoney_result_error).visibility =
                                View.VISIBLE
                            messageView.text = getString(R.string.beni_added_fail_msg)
                        }
                    } else {
                        customerRegLayout.visibility = View.GONE
                        saveBeneLayout.visibility = View.VISIBLE
                        // An active beneficiary gets the success message, the name line and the
                        // language request, exactly as in mode 4.
                        if (addBeneBlock.active) {
                            messageView.text = getString(R.string.beni_verify_success_msg)
                            if (addBeneBlock.remark == null) {
                                beneNameView.text = "Name : " + addBeneBlock.beneficiaryName
                            } else {
                                if (addBeneBlock.remark.trim()
                                        .equals("", ignoreCase = true)
                                ) {
                                    beneNameView.text = "Name : " + addBeneBlock.beneficiaryName
                                } else if (addBeneBlock.remark.equals(
                                        "NA",
                                        ignoreCase = true
                                    ) ||
                                    addBeneBlock.remark.equals(
                                        "UNREGISTERED",
                                        ignoreCase = true
                                    )
                                ) {
                                    beneNameView.text = "Name : " + addBeneBlock.beneficiaryName
                                } else {
                                    beneNameView.text = "Name : " + addBeneBlock.remark
                                }
                            }
                            val languageRequest = LanguageRequest()
                            languageRequest.setChannel("RAPP")
                            languageRequest.setFeSessionId(AppUtil.generateRandomId())
                            languageRequest.setLanguageId("001")
                            DialogUtil.showProgress(context)

                            submitTask(
                                languageRequest,
                                ThreadPools.singleExecutor
                            )
                        } else {
                            if (intraVerifyMode) {
                                rootView.findViewById<View>(R.id.imgView_sendmoney_result).visibility =
                                    View.GONE
                                rootView.findViewById<View>(R.id.tv_sendmoney_result_error).visibility =
                                    View.VISIBLE
                                messageView.text = arguments.getString("INTRA_VERIFY_BENE_MSG")
                                beneNameView.text = getString(R.string.intra_verification_failed)
                                saveBeneButton.text = getString(R.string.close_btn)
                            } else {
                                rootView.findViewById<View>(R.id.imgView_sendmoney_result).visibility =
                                    View.GONE
                                rootView.findViewById<View>(R.id.tv_sendmoney_result_error).visibility =
                                    View.VISIBLE
                                messageView.text = getString(R.string.beni_verify_fail_msg)
                                beneNameView.text = getString(R.string.verification_failed)
                                saveBeneButton.text = "Save & verify later"
                            }
                        }
                    }
                }
            }
        }
        return rootView
    }

    /**
     * Stops event delivery once the view is destroyed, matching the register call in onCreateView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        MainThreadHolder.mainThreadConsumer.unregister(this)
    }

    /**
     * A response code of 0 leads to a refetch of the beneficiary list behind the same location
     * checks as the buttons; any other code dismisses the progress dialog and shows a toast.
     */
    @Subscribe
    fun onSaveBeneficiary(event: VerifyOtpAddFavEvent) {
        val response: APBResponse = event.response
        if (response.getCode() == 0) {
            if (PermissionUtils.hasPermission(
                    activity,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) && AppUtil.isLocationEnabled(
                    activity
                )
            ) {
                if (LocationChecks.i() && LocationChecks.j()) {
                    DialogUtil.showProgress(activity)
                    beneficiaryViewModel.fetchBeneficiary(
                        sendMoneyCustomerId!!
                    )
                } else {
                    AppUtil.showErrorDialog(
                        context,
                        getString(R.string.latlon_not_match)
                    )
                }
            } else {
                initiateLocation(true)
            }
        } else {
            DialogUtil.dismissProgress()
            // The server message is used only when it is non-null and non-empty, e.g. "" falls
            // back to "Something Went Wrong!!".
            Toast.makeText(
                context,
                if (response.getMessageText() != null && response.getMessageText().length > 0) response.getMessageText() else "Something Went Wrong!!",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    @Subscribe
    fun onProfileFetched(event: ProfileFetchedEvent) {
        // The progress dialog is dismissed before anything else.
        DialogUtil.dismissProgress()
        // The safe-call makes a null response and a response without a DTO both show the toast;
        // otherwise nothing further happens.
        val response: ProfileResponse? = event.response
        if (response?.getResponseDTO() == null) {
            Toast.makeText(
                context,
                "Retailer Balance Not Updated",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    @Subscribe
    fun onFavouritesFetched(event: FavouritesFetchedEvent) {
        DialogUtil.dismissProgress()
        throw NullPointerException()
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
