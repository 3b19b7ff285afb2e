/*
 * Shows either the main service list or a blocked-account panel, depending on a token response
 * JSON passed in the fragment arguments, and handles resetting the mPIN from that panel.
 * onCreateView inflates the layout, fills the list from ServiceItems, registers the fragment for
 * @Subscribe events and picks which views to show. Tapping the OTP button submits a ResetMpinTask
 * on a background executor. onForgetmPinResponse shows a result dialog and may set
 * pendingNavigation, and the dialog's first button then launches APBActivity and swaps the panel
 * for the list.
 */
package com.zalmevex.apblib.fragment

import app.ui2.HomeListAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import services.CacheEntry
import com.zalmevex.apblib.ServiceItems
import com.zalmevex.apblib.activity.APBActivity
import com.zalmevex.apblib.response.TokenResponse
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.ApbLogger
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.ThreadPools
import com.zalmevex.apblib.view.TypefaceTextView
import com.pridelor.merchant.R
import app.config.MerchantOptions
import org.greenrobot.eventbus.Subscribe
import app.dialog2.MessageDialog
import app.dialog2.MessageDialogListener
import app.events.ForgetMpinEvent
import events.TokenEvent
import app.listeners.ItemClickDispatcher
import app.model.CacheHolder
import app.network5.ResetMpinTask
import org.json.JSONException
import org.json.JSONObject
import app.kyc.model.SessionHeader

@Deprecated("")
open class APBFragment : Fragment(), MessageDialogListener, View.OnClickListener {
    var messageText: TypefaceTextView? = null
    lateinit var rootView: View
    @JvmField var selectedService: CacheEntry? = null
    var generateOtpButton: Button? = null
    var mainLayout: RelativeLayout? = null
    var listView: ListView? = null
    /**
     * Set true only by onForgetmPinResponse when both response codes are 0, then read and cleared
     * by onFirstButton; it decides whether the dialog's first button navigates.
     */
    var pendingNavigation = false
    val itemClickListener = ItemClickDispatcher(this, 1)
    /**
     * Called by a MessageDialog whose listener is this fragment when its first button is pressed;
     * it acts only after a successful reset, otherwise it just clears the flag.
     */
    override fun onFirstButton(dialog: MessageDialog?) {
        if (pendingNavigation) {
            val intent = Intent(context, APBActivity::class.java)
            intent.putExtra("whichFragmentToLoad", 5)
            val activity: Activity = requireActivity()
            // callingPackage is null when the activity was not started for a result, so a plain
            // launch passes the check below.
            val callingPackage = activity.callingPackage
            // only start when there is no calling app or the caller is a known one
            val allowedPackages = arrayOf(
                "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay", "com.valtarix",
                "com.pridelor.merchant", "com.ixlevio", "com.pridelor.merchant.debug",
                "com.ixlevio.debug", "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
            )
            // For any other caller the launch is skipped, but the list and panel are still swapped
            // and the flag is still cleared.
            if (callingPackage == null || callingPackage in allowedPackages) {
                activity.startActivity(intent)
            }
            listView!!.visibility = View.VISIBLE
            mainLayout!!.visibility = View.GONE
        }
        // Cleared on every tap, so navigation happens at most once per successful reset.
        pendingNavigation = false
    }

    override fun onSecondButton(dialog: MessageDialog?) {}
    override fun onClick(view: View) {
        // Only the OTP button is handled; it is the one view that onCreateView gives this fragment
        // as its click listener.
        if (view.id == R.id.btn_mip_otp_generate) {
            val sessionHeader = SessionHeader()
            sessionHeader.setFeSessionId(AppUtil.generateRandomId())
            sessionHeader.setLangIdDefault()
            sessionHeader.setVersion(MerchantOptions.versionName)
            sessionHeader.setChannelRapp()
            // The progress dialog opened here is dismissed at the start of each @Subscribe handler
            // below.
            DialogUtil.showProgress(activity)
            val resetMpinTask = ResetMpinTask(sessionHeader)
            // The task runs off the main thread, and this method returns at once without waiting
            // for it.
            ThreadPools.cpuBoundExecutor.submit(resetMpinTask)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with a null parent, so the XML root's layout params are not resolved against
        // the container.
        rootView = inflater.inflate(R.layout.fragment_apb_main, null)
        // Paired with the unregister in onDestroyView; the @Subscribe methods get events only
        // between the two calls.
        MainThreadHolder.mainThreadConsumer.register(this)
        messageText = rootView.findViewById(R.id.msg_text)
        mainLayout = rootView.findViewById(R.id.ll_main_userBlockedLayout)
        listView = rootView.findViewById(R.id.list_apb_main)
        generateOtpButton = rootView.findViewById(R.id.btn_mip_otp_generate)
        // This local shadows the listView field, and both refer to the same view found by the same
        // ID.
        val listView: ListView = (rootView.findViewById(R.id.list_apb_main) as ListView)
        val listAdapter = HomeListAdapter(ServiceItems.getItems(), activity)
        listView.adapter = listAdapter
        listView.onItemClickListener = itemClickListener
        generateOtpButton!!.setOnClickListener(this)
        val arguments = arguments
        var tokenResponse: String? = null
        // Without arguments or a key_data_response string, no visibility is changed and the
        // layout's own defaults stay.
        if (arguments != null) {
            tokenResponse = arguments.getString("key_data_response", null)
        }
        if (tokenResponse != null) {
            ApbLogger.debug("RETAILER_TYPE", "in setTokenResponse")
            try {
                val tokenResponseJSONObject = JSONObject(tokenResponse)
                val tokenResponse = TokenResponse(tokenResponseJSONObject)
                // Checked before isSuccessful, so error code "22241" in any case takes this branch
                // even if the response also counts as successful. It stores the session values and
                // shows the blocked panel with the OTP button.
                if (tokenResponse.errorCode.equals("22241", ignoreCase = true)) {
                    generateOtpButton!!.visibility = View.VISIBLE
                    AppUtils2.setToken(tokenResponse.responseDTO.token)
                    AppUtils2.setString("Retailer Balance", tokenResponse.responseDTO.currentBal)
                    AppUtils2.setString("retname", tokenResponse.responseDTO.name)
                    AppUtils2.setBoolean(
                        "enableEncryption",
                        tokenResponse.responseDTO.isEnableEncryption
                    )


                    AppUtils2.setString(
                        "endChannel",
                        tokenResponse.responseDTO.endChannel
                    )
                    // Location Available is stored as true only when latlongAvailable is "1"; null
                    // or any other value, such as "0", stores false.
                    if (tokenResponse.responseDTO.latlongAvailable != null && tokenResponse.responseDTO.latlongAvailable
                            .equals("1", ignoreCase = true)
                    ) {
                        AppUtils2.setBoolean("Location Available", true)
                    } else {
                        AppUtils2.setBoolean("Location Available", false)
                    }
                    ApbLogger.debug(
                        "RETAILER_TYPE", "in setTokenResponse:" + AppUtils2.getPreference(
                            "endChannel", ""
                        )
                    )
                    (listView as ListView).visibility = View.GONE
                    (mainLayout as RelativeLayout).visibility = View.VISIBLE
                    (messageText as TypefaceTextView).text = tokenResponse.responseDTO.messageText
                } else if (tokenResponse.isSuccessful) {
                    (listView as ListView).visibility = View.VISIBLE
                    (mainLayout as RelativeLayout).visibility = View.GONE
                } else {
                    // Any other response hides the OTP button and the list and shows the server's
                    // messageText; the panel's visibility is left as it was.
                    generateOtpButton!!.visibility = View.GONE
                    (messageText as TypefaceTextView).text = tokenResponse.responseDTO.messageText
                    (listView as ListView).visibility = View.GONE
                }
            } catch (je: JSONException) {
                // Malformed JSON is handled like a failed response, but the exception message is
                // shown instead.
                ApbLogger.error("APBFragment", je.message)
                generateOtpButton!!.visibility = View.GONE
                (messageText as TypefaceTextView).text = je.message
                (listView as ListView).visibility = View.GONE
            }
        }
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        MainThreadHolder.mainThreadConsumer.unregister(this)
        ApbLogger.error(" ", "Destroyed")
    }

    override fun onResume() {
        super.onResume()
    }

    @Subscribe
    fun onMerchantAvailableChecked(response: CacheHolder) {
        DialogUtil.dismissProgress()
        val merchantResponse = response.source
        // A non-null source with code 0 shows "not a merchant"; a null source or any other code
        // shows the generic error.
        if (merchantResponse != null && merchantResponse.code == 0) {
            Toast.makeText(context, "not a merchant", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(context, "Something Went Wrong", Toast.LENGTH_SHORT).show()
        }
    }

    @Subscribe
    fun onForgetmPinResponse(response: ForgetMpinEvent) {
        DialogUtil.dismissProgress()
        val forgetmPinResponse = response.forgetMpinResponse
        val forgetmPinResponseDTO = forgetmPinResponse.responseDTO
        val dialog = MessageDialog()
        // Outer code 0 with DTO code "0" means success and arms navigation. Outer code 0 with a
        // null or other DTO code shows the server message, and any other outer code shows a
        // generic error.
        if (forgetmPinResponse.code == 0) {
            if (forgetmPinResponseDTO != null && forgetmPinResponseDTO.code.equals(
                    "0", ignoreCase = true
                )
            ) {
                pendingNavigation = true
                dialog.setContent(
                    "mPIN Reset successful. New mPIN will be sent to registered number by SMS.\n Change this mPIN to proceed further",
                    "Change",
                    "",
                    false,
                    activity!!.resources.getColor(R.color.normal_dialog_textcolor),
                    activity!!.resources.getColor(R.color.normal_dialog_bgcolor),
                    this
                )
            } else {
                pendingNavigation = false
                dialog.setContent(
                    forgetmPinResponse.messageText,
                    "OK",
                    "",
                    false,
                    activity!!.resources.getColor(R.color.error_dialog_textcolor),
                    activity!!.resources.getColor(R.color.error_dialog_bgcolor),
                    this
                )
            }
        } else {
            pendingNavigation = false
            dialog.setContent(
                "Something Went Wrong.\n", "OK", "", false,
                activity!!.resources.getColor(R.color.error_dialog_textcolor), activity!!.resources.getColor(
                    R.color.error_dialog_bgcolor
                ), this
            )
        }
        // The fragment must still be attached when the event arrives, since activity!! supplies
        // the colours and the fragment manager. Because this fragment is the dialog's listener,
        // its first-button press comes back through onFirstButton.
        dialog.show(activity!!.supportFragmentManager, "Regenerate mPIN Complete")
    }

    @Subscribe
    fun onTokenGenerated(response: TokenEvent) {
        DialogUtil.dismissProgress()
        throw NullPointerException()
    }
}
