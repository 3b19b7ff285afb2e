/*
 * Runs one of four dialog actions chosen by actionType. Each action casts target and argument to
 * the types it expects, so a mismatched pair throws ClassCastException when the button is pressed.
 * Action 0 removes a scanned card from the shared ScanState lists and refreshes the count and the
 * list; action 1 forwards the press to another listener based on a message; action 3 asks the QR
 * code activity's view model to delete a VPA; action 4 logs an analytics event and sends a
 * disable-staff request through Rx. Any other actionType does nothing.
 */
package app.lormezo

import android.content.DialogInterface
import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import api3.MerchantApiService
import app.bootstrap.MerchantApplication
import app.callbacks4.HttpResponseDataPropertyD
import app.auth.session.ServerUrls
import app.functional.Function1Bridge
import app.network.response2.ViewCallbackHandler
import app.prefs.PrefsHelper
import app.profile.merchant.CallbackAdapter
import app.staff.ui.StaffFragment
import app.util4.CommonUtils2
import base.BaseUpdateActivity
import base.BaseUpdateFragment
import app.dto2.ScanState
import com.zalmevex.apblib.ApblApplication
import com.pridelor.merchant.R
import com.pridelor.merchant.core.network.NetworkManager
import com.pridelor.merchant.core.network.model.NetworkRequest
import com.pridelor.merchant.core.network.request.Payload
import com.pridelor.merchant.core.network.util.RxUtils
import com.pridelor.merchant.feature.qrcode.model.VPAItems
import com.pridelor.merchant.feature.qrcode.ui.ShowAllQRCodeActivity
import com.pridelor.merchant.feature.staff.model.DisableStaffMemberRequestDTO
import com.pridelor.merchant.feature.staff.model.StaffMemberModel
import com.pridelor.merchant.feature.staff.model.getName
import com.google.android.play.core.appupdate.EventAndErrorLog
import com.google.firebase.analytics.FirebaseAnalytics
import crypto.CryptoUtils
import org.json.JSONArray

/**
 * Dialog button handler shared by several screens; [actionType] selects the action.
 */
class DialogClickHandler
    (private val actionType: Int, private val target: Any?, private val argument: Any?) : DialogInterface.OnClickListener {

    // The which argument is never read, so each action runs whichever dialog button was pressed;
    // action 1 passes fixed button constants instead.
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (actionType) {
            // scannedCards and otherCards are parallel lists, so both are removed at the same index
            // to keep names aligned with sender ids. scanResult!! throws if no binding is stored.
            0 -> {
                val holder = argument as ScannedCardViewHolder
                // The holder must still be bound, because otherwise adapterPosition is
                // RecyclerView.NO_POSITION (-1) and removeAt(-1) throws.
                val position = holder.adapterPosition

                // The toast shows before the removal. Both lists must be mutable at runtime or
                // removeAt throws; with three cards, deleting position 1 leaves two and the count
                // text becomes "2".
                Toast.makeText(
                    ApblApplication.appContext,
                    R.string.card_deleted,
                    Toast.LENGTH_SHORT
                ).show()
                (ScanState.scannedCards as MutableList<*>).removeAt(position)
                (ScanState.otherCards as MutableList<*>).removeAt(position)
                (ScanState.scanResult!!.extraView as TextView).text =
                    ScanState.scannedCards.size.toString()
                ScanState.scanHelper!!.notifyDataSetChanged()
            }
            1 -> {
                // Matching ignores case: "VERIFY DEVICE" forwards as BUTTON_POSITIVE and returns
                // without dismissing, "OK" forwards as BUTTON_NEGATIVE and then dismisses, and any
                // other text does nothing.
                val msg = target as String
                val okListener = argument as DialogInterface.OnClickListener

                if (msg.equals("VERIFY DEVICE", ignoreCase = true)) {
                    okListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
                    return
                } else if (msg.equals("OK", ignoreCase = true)) {
                    okListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE)
                    dialog.dismiss()
                }
            }

            3  -> {

                val vpaCust= target as VPAItems
                val showAllQRCACtivity = argument as ShowAllQRCodeActivity

                // The dialog closes before the request is built, so a failure below does not keep
                // it open.
                dialog.dismiss()

                // The body nests a one-element array: data holds [{vpa, status: DELETE}] beside
                // merchantId and msisdn.
                val payload  = Payload()
                try {
                    payload.add("vpa", vpaCust.vpa)
                    payload.add("status", "DELETE")

                    val jsonArray = JSONArray()
                    jsonArray.put(payload)

                    val payload3 = Payload()
                    payload3.add("data", jsonArray)
                    payload3.add("merchantId", showAllQRCACtivity.merchantId)
                    // If decryption fails, msisdn is empty and the request is still submitted.
                    val mobNumber: String? =
                        try {
                            CryptoUtils.decrypt(
                                PrefsHelper.prefs?.getString("NUMBER", ""),
                                PrefsHelper.secretKey,
                                PrefsHelper.ivSpec
                            )
                        } catch (e: Exception) {
                            ""
                        }
                    payload3.add("msisdn", mobNumber)

                    showAllQRCACtivity.showProgress(showAllQRCACtivity)
                    showAllQRCACtivity.updateVpaViewModel.submitPayload(payload3)

                } catch (e: Exception) {
                    // Any exception while building or submitting is only logged; the anonymous
                    // object's enclosingMethod supplies the name of onClick.
                    EventAndErrorLog.c(
                        showAllQRCACtivity.javaClass.simpleName,
                        object {}.javaClass.enclosingMethod!!.name,
                        e.toString()
                    )
                }

            }

            4  -> {
                val fg = target as StaffFragment
                val smm = argument as StaffMemberModel

                val bundle = Bundle()
                val eventName = androidx.compose.foundation.shape.StringHelpers.o(
                    "[ -]",
                    "Click_FrgStaff_Yes_DialogRemoveBtn",
                    "_"
                )
                bundle.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(MerchantApplication.getAppContext())
                    .logEvent(eventName, bundle)

                // The progress indicator is shown only while the fragment is still attached.
                val activity = fg.getActivity()
                if (activity != null) {
                    fg.showProgress(activity)
                }

                val mobileNumber = smm.mobNumber
                // If the staff member has no mobile number, no request is sent.
                if (mobileNumber != null) {
                    val viewModel = fg.mDisableStaffViewModel
                    val name = smm.getName()
                    val callback = CallbackAdapter(viewModel, 12)
                    val repository = viewModel.repository

                    val request = NetworkRequest.Builder.RequestHelper()
                        .baseUrl(ServerUrls.DOMAIN_MERCHANT_APP)
                        .build()
                    val api = NetworkManager.getInstance()
                        .createMerchantRequest(MerchantApiService::class.java, request, true, true)

                    // The caller's number and the session token are read from prefs and decrypted;
                    // each falls back to an empty string if decryption throws.
                    val msisdn: String =
                        try {
                            CryptoUtils.decrypt(
                                PrefsHelper.prefs?.getString("NUMBER", ""),
                                PrefsHelper.secretKey,
                                PrefsHelper.ivSpec
                            )
                        } catch (e: Exception) {
                            ""
                        }
                    val dto = DisableStaffMemberRequestDTO(msisdn, mobileNumber, name)

                    // Two separate session ids are generated and passed as distinct arguments to
                    // disableStaffMember.
                    val requestId = CommonUtils2.generateFeSessionId()
                    val secondRequestId = CommonUtils2.generateFeSessionId()
                    val sessionToken: String =
                        try {
                            CryptoUtils.decrypt(
                                PrefsHelper.prefs?.getString("session_token", ""),
                                PrefsHelper.secretKey,
                                PrefsHelper.ivSpec
                            )
                        } catch (e: Exception) {
                            ""
                        }

                    // The response is mapped to its data. Success goes to callback path
                    // 1 and errors go to path 2.
                    val disposable = api.disableStaffMember("RAPP", requestId, secondRequestId, sessionToken, dto)
                        .compose(RxUtils.compose())
                        .map(Function1Bridge(HttpResponseDataPropertyD, 23))
                        .subscribe(
                            Function1Bridge(ViewCallbackHandler(callback, 1), 2),
                            Function1Bridge(ViewCallbackHandler(callback, 2), 3)
                        )
                    // Adding the subscription to the repository's CompositeDisposable ties it to
                    // that container, so disposing the container stops the response from reaching
                    // the callback.
                    repository.compositeDisposable.add(disposable)
                }
            }
        }
    }

}
