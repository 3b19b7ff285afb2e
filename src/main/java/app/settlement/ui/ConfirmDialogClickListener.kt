/*
 * Handles a tap on a settlement dialog button. Kind 0 logs an analytics event and shows a loading
 * dialog. It then builds a JSON body holding the merchant's decrypted national id and posts it to
 * settleNow with the decrypted session token. Success and error both go to a CallbackAdapter built
 * over the fragment's balance view model. The subscription is added to the repository's composite
 * disposable. Any other kind closes the dialog and asks the fragment for a summary covering today
 * only.
 */
package app.settlement.ui

import android.content.DialogInterface
import android.os.Bundle
import app.auth.session.ServerUrls
import app.core.AppContextHolder
import app.functional.Function1Bridge
import app.prefs.PrefsHelper
import app.profile.merchant.CallbackAdapter
import app.holder.HttpResponseDataProperty2
import app.response.accessors.ViewCallbackDispatcher
import app.util4.CommonUtils2
import api3.MerchantApiService
import com.pridelor.merchant.R
import com.pridelor.merchant.core.network.NetworkManager
import com.pridelor.merchant.core.network.model.NetworkRequest
import com.pridelor.merchant.core.network.request.Payload
import com.pridelor.merchant.core.network.util.RxUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.ralbevex.onboarding.utils.ProgressLoader
import consumer.ConsumerDispatcher
import crypto.CryptoUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

/**
 * Settlement dialog buttons: kind 0 confirms the settlement,
 * any other kind cancels the dialog and reloads today's summary.
 */
class ConfirmDialogClickListener(
    val fragment: SettlementFragment,
    val kind: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                val firebaseButtonParams = Bundle()
                val event = "Click_FrgStlmnt_Yes_DialogStlmntBtn"
                    .replace("[ -]".toRegex(), "_")
                firebaseButtonParams.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(AppContextHolder.getAppContext())
                    .logEvent(event, firebaseButtonParams)
                // The loader is shown only while the fragment is attached to an activity. If it is
                // detached, the settlement request below is still sent.
                fragment.activity?.let { activity ->
                    ProgressLoader.showLoadingDialog(
                        activity,
                        fragment.getString(R.string.settlement_progessbar_msg)
                    )
                }
                val viewModel = fragment.balanceViewModel

                // This one adapter gets both outcomes of the request, through
                // ViewCallbackDispatcher kinds 3 and 4 in the subscribe call.
                val callback = CallbackAdapter(viewModel, 0)

                val repository = viewModel.repository
                // The subscription is added here at the end so it is kept alongside the
                // repository's other subscriptions.
                val disposableContainer = repository.compositeDisposable

                val annotationRequest = NetworkRequest.Builder.RequestHelper()
                    .baseUrl(ServerUrls.DOMAIN_MERCHANT_APP)
                    .build()

                val apiService: MerchantApiService = NetworkManager.getInstance()
                    .createMerchantRequest(
                        MerchantApiService::class.java,
                        annotationRequest,
                        true,
                        true
                    )

                val basePayload: Payload = CommonUtils2.buildBasePayload()
                val encryptedNumber = PrefsHelper.prefs
                    ?.getString("NUMBER", "")
                // If decryption throws, the request still goes out with an empty merchantNatlId
                // instead of being stopped.
                val decryptedNumber = try {
                    CryptoUtils.decrypt(
                        encryptedNumber,
                        PrefsHelper.secretKey,
                        PrefsHelper.ivSpec
                    )
                } catch (e: Exception) {
                    ""
                }
                basePayload.add("merchantNatlId", decryptedNumber)

                // The body is the payload's string form, sent with a JSON media type.
                val requestBody = RequestBody.create(
                    "application/json".toMediaTypeOrNull(),
                    basePayload.toString()
                )
                val encryptedToken = PrefsHelper.prefs
                    ?.getString("session_token", "")
                // A failed decryption leaves an empty token, which is then passed to settleNow.
                val sessionToken = try {
                    CryptoUtils.decrypt(
                        encryptedToken,
                        PrefsHelper.secretKey,
                        PrefsHelper.ivSpec
                    )
                } catch (e: Exception) {
                    ""
                }

                // The shared RxUtils transformer is applied first, then the response is mapped,
                // then the result goes to the success consumer or the error consumer.
                val disposable = apiService.settleNow(sessionToken, requestBody)
                    .compose(RxUtils.compose())
                    .map(Function1Bridge(HttpResponseDataProperty2, 4))
                    .subscribe(
                        ConsumerDispatcher(ViewCallbackDispatcher(callback, 3), 24),
                        ConsumerDispatcher(ViewCallbackDispatcher(callback, 4), 25)
                    )
                disposableContainer.add(disposable)
            }
            else -> {
                // The dialog is cancelled before the reload starts.
                dialog.cancel()
                // Both strings hold today's date, so the reload asks for a one-day range from today
                // to today.
                val currentDate = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                    .format(Calendar.getInstance().time)
                val today = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                    .format(Calendar.getInstance().time)
                fragment.fetchSettlementSummary(currentDate, today)
            }
        }
    }
}
