/*
 * Acts as one callback for several splash-screen results, with the constructor mode saying how to
 * read the argument. Mode 2 takes a meta-wrapped result, mode 0 a Play Integrity token, mode 4 a
 * configuration-and-nonce response, and modes 1, 3 and any other value an ErrorDto. Mode 4 stores
 * the server configuration and may request an integrity token, whose success listener feeds a new
 * handler in mode 0 that sends the token to the server.
 */
package app.splash2

import android.widget.Toast
import api3.MerchantApiService
import app.auth.session.ServerUrls
import app.profile.merchant.CallbackAdapter
import crypto.CryptoUtils
import app.functional.Function1Bridge
import app.http.data.HttpResponseDataAccessor
import app.prefs.PrefsHelper
import app.response.accessors.ViewCallbackDispatcher
import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.merchant.core.network.NetworkManager
import com.ralbevex.onboarding.data.MetaAndData
import com.pridelor.merchant.core.network.model.NetworkRequest
import com.pridelor.merchant.core.network.util.RxUtils
import com.pridelor.merchant.feature.splash.model.ConfigNonceDto
import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.google.android.play.core.integrity.IntegrityTokenRequest
import com.google.android.play.core.integrity.IntegrityTokenResponse
import com.valtarix.SplashActivity

class SplashResultHandler(
    private val activity: SplashActivity,
    private val mode: Int,
) : ((Any?) -> Unit) {

    override fun invoke(result: Any?) {
        when (mode) {
            2 -> {
                // Each branch casts to the type its caller must supply for that mode; a different
                // type throws ClassCastException.
                val metaResult = result as MetaAndData<*>
                if (metaResult.isSuccessful()) {
                    activity.setupViewModels()
                } else {
                    val msg = metaResult.meta?.description
                    if (msg != null) {
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT)
                            .show()
                    }
                    // A failed result always ends the process, and the toast is shown first only
                    // when a description exists.
                    System.exit(0)
                }
            }
            0 -> {
                val response = result as IntegrityTokenResponse
                val viewModel = activity.playIntegrityViewModel
                val integrityToken = response.token()
                // Both subscribe paths dispatch through this one adapter, with 21 for emitted
                // values and 22 for errors, so success and failure both reach the same view model.
                val callback = CallbackAdapter(viewModel, 11)
                val repository = viewModel.repository
                val request = NetworkRequest.Builder.RequestHelper()
                    .baseUrl(ServerUrls.DOMAIN_MERCHANT_APP)
                    .build()
                // The request targets the merchant domain, compose applies the shared RxUtils
                // transformer, and map passes the response through HttpResponseDataAccessor before
                // dispatch.
                val disposable = NetworkManager.getInstance()
                    .createMerchantRequest(MerchantApiService::class.java, request, true, false)
                    .validateIntegrityToken(integrityToken, "application/json", "MAPP")
                    .compose(RxUtils.compose())
                    .map(Function1Bridge(HttpResponseDataAccessor, 18))
                    .subscribe(
                        Function1Bridge(ViewCallbackDispatcher(callback, 21), 22),
                        Function1Bridge(ViewCallbackDispatcher(callback, 22), 23)
                    )
                // Adding the subscription to the repository's disposables lets it be disposed
                // together with that repository's other work.
                repository.disposables.add(disposable)
            }
            4 -> {
                val dto = result as ConfigNonceDto
                val systemConfigs = dto.configs
                if (systemConfigs != null) {
                    // Each entry is stored under its own key by its declared type, and entries of
                    // any other type are skipped. Example: type "int" with value "30" stores 30 as
                    // an Int; type "boolean" with value "yes" stores false.
                    for (item in systemConfigs) {
                        if (item.type == "int") {
                            // parseInt throws on a non-numeric value and nothing here catches it,
                            // so later entries and the popup flag below would not be written.
                            val intValue = Integer.parseInt(item.value)
                            PrefsHelper.editor?.putInt(item.key, intValue)
                            PrefsHelper.editor?.commit()
                            continue
                        }
                        if (item.type == "string") {
                            try {
                                // String values are stored encrypted with the shared key and IV;
                                // if encryption throws, that entry is dropped and the loop
                                // continues.
                                val encrypted = CryptoUtils.encrypt(item.value, PrefsHelper.secretKey, PrefsHelper.ivSpec)
                                PrefsHelper.editor?.putString(item.key, encrypted)
                                PrefsHelper.editor?.commit()
                            } catch (e: Exception) {
                            }
                            continue
                        }
                        if (item.type == "boolean") {
                            // toBoolean yields true only for "true" in any letter case.
                            val booleanValue = item.value.toBoolean()
                            PrefsHelper.editor?.putBoolean(item.key, booleanValue)
                            PrefsHelper.editor?.commit()
                        }
                    }
                }
                // The popup flag is kept both in preferences and on the activity.
                PrefsHelper.editor?.putBoolean(
                    "IS_CALL_POPUP_API",
                    dto.invokePopupApi
                )
                PrefsHelper.editor?.commit()
                activity.consentRequired = dto.invokePopupApi

                // The segments flag is set only on the activity and is not persisted.
                activity.segmentsChecked = dto.invokeGetSegmentsApi

                // PLAY_INTEGRITY
                if (dto.proceedFurtherCallingIntegrityApi) {
                    // Build type, fixed at compile time
                    if ("release" == "release") {
                        // The nonce from the server response is placed in the token request.
                        val nonce = dto.nonce
                        val integrityManager =
                            IntegrityManagerFactory.create(activity.applicationContext)
                        val integrityTokenResponse =
                            integrityManager.requestIntegrityToken(
                                IntegrityTokenRequest.builder().setNonce(
                                    nonce
                                ).build()
                            )
                        // A fresh handler in mode 0 receives the token response and forwards it to
                        // the server for validation.
                        val tokenHandler = SplashResultHandler(activity, 0)
                        integrityTokenResponse.addOnSuccessListener { tokenHandler(it) }
                        integrityTokenResponse.addOnFailureListener {
                            Toast.makeText(
                                activity,
                                it.message,
                                Toast.LENGTH_SHORT
                            ).show()
                            // A failed token request shows the error message and ends the process,
                            // so startup cannot continue without a token.
                            System.exit(0)
                        }
                    } else {
                        activity.setupViewModels()
                    }
                } else {
                    // Without the integrity step, the flow goes straight to view model setup.
                    activity.setupViewModels()
                }
            }
            1 -> {
                // Modes 1 and 3 and any unlisted mode all read the result as an ErrorDto and let
                // handleError pick the reaction by the same mode.
                handleError(result as ErrorDto)
            }
            3 -> {
                handleError(result as ErrorDto)
            }
            else -> {
                handleError(result as ErrorDto)
            }
        }
    }

    /**
     * Chooses the reaction to an error by mode. Mode 1 ignores the error and continues through
     * proceedAfterSegments, mode 3 shows the message if present and ends the process, and any
     * other mode only shows the message.
     */
    fun handleError(errorDto: ErrorDto) {
        when (mode) {
            1 -> {
                SplashActivity.proceedAfterSegments(activity)
            }
            3 -> {
                errorDto.message?.let {
                    Toast.makeText(
                        activity,
                        it,
                        Toast.LENGTH_SHORT
                    ).show()
                }
                // The process ends even when the message is null.
                System.exit(0)
            }
            else -> {
                val message = errorDto.message
                if (message != null) {
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
