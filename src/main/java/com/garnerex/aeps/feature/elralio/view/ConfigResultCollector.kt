/*
 * Handles each config fetch result. A success copies the config fields into AppUtils2 storage and
 * MAtmTxnDataSingelton, posts an empty response and then requests terminal details. An error
 * branches on its code: one code posts the message and opens two-factor, another ends the session
 * and finishes the activity, and any other code retries the fetch a limited number of times,
 * tracked by the view model's appConfigCounter.
 */
package com.garnerex.aeps.feature.elralio.view

import android.app.Activity
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.garnerex.aeps.feature.elralio.api.MAtmResult
import com.garnerex.aeps.feature.elralio.data.MAtmTxnDataSingelton
import com.garnerex.aeps.feature.elralio.modal.response.config.MAtmConfigResponse
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants
import com.pridelor.merchant.R
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import app.common2.CommonUtils2 as TokenManager

class ConfigResultCollector(
        private val viewModel: MAtmHomeViewModel,
        private val activity: Activity
) : FlowCollector<MAtmResult<*>> {
    override suspend fun emit(result: MAtmResult<*>) {
        if (result is MAtmResult.Success) {
            (result.data as MAtmConfigResponse?)?.data?.let { data ->
                MAtmTxnDataSingelton.instance.termsAndCondition = data.termsAndCondition
                // Stored in preferences as well as the singleton, so the terms survive beyond this
                // in-memory instance.
                AppUtils2.put(MAtmConstants.TERM_CONDITION_DATA, data.termsAndCondition)
                // Overwritten with an empty string on every successful fetch, clearing any earlier
                // description.
                AppUtils2.put(MAtmConstants.DEEMED_SUCCESS_DESCRIPTION, "")
                // putLong takes the value first and the key second, the reverse of put; the
                // current time marks when the config was last fetched.
                AppUtils2.putLong(System.currentTimeMillis(), MAtmConstants.CONFIG_API_DURATION)
                AppUtils2.put(
                        MAtmConstants.MAX_AMOUNT_LIMIT_MESSAGE,
                        data.transactionMaxLimitMessage
                )
                AppUtils2.put(
                        MAtmConstants.MIN_AMOUNT_LIMIT_MESSAGE,
                        data.transactionMinLimitMessage
                )
                AppUtils2.put(
                        MAtmConstants.UPDATE_FIRMWARE_NOTES,
                        data.firmwareUpdateNotes
                )
                AppUtils2.put(
                        MAtmConstants.BIOMETRIC_CONSENT,
                        data.consentDetails
                )
                AppUtils2.put(
                        MAtmConstants.BIOMETRIC_CONSENT_REF_KEY,
                        data.consentRefKey
                )
                AppUtils2.put(
                        MAtmConstants.ENABLE_SET_PIN,
                        data.enableSetPin
                )
                AppUtils2.put(
                        MAtmConstants.IS_AUTO_SMS_ENABLED,
                        data.isAutoSmsEnabled
                )
                AppUtils2.put(
                    MAtmConstants.IS_MITRA_SESSION_ENABLED,
                    data.enableInActiveSessionTimer
                )
                MAtmTxnDataSingelton.instance.transactionMaxLimitMessage = data.transactionMaxLimitMessage
                MAtmTxnDataSingelton.instance.transactionMinLimitMessage = data.transactionMinLimitMessage

                // A null threshold skips the write, so any earlier stored value stays.
                data.batteryThreshold?.let {
                    AppUtils2.putInt(
                            it.toInt(),
                            MAtmConstants.BATTERY_THRESHHOLD
                    )
                }
                // Each limit is stored only when present; a null leaves both the stored value and
                // the singleton field unchanged.
                data.transactionMaxLimit?.toLong()?.let {
                    AppUtils2.putLong(
                            it,
                            MAtmConstants.MAX_AMOUNT_LIMIT
                    )
                    MAtmTxnDataSingelton.instance.transactionMaxLimit = it
                }
                data.transactionMinLimit?.toLong()?.let {
                    AppUtils2.putLong(
                            it,
                            MAtmConstants.MIN_AMOUNT_LIMIT
                    )
                    MAtmTxnDataSingelton.instance.transactionMinLimit = it
                }


            }
            // Runs even when the response data is null, so every success posts an empty response
            // and then asks for terminal details.
            viewModel._response.postValue("")
            viewModel.getTerminalDetails()
        } else if (result is MAtmResult.Error) {
            if (result.code == MAtmConstants.CODE_MATM_SESSION_EXPIRED) {
                result.message?.let {
                    viewModel._response.postValue(
                            it
                    )
                }
                // The message is posted only when non-null, but two-factor opens either way.
                viewModel.openTwoFactor(activity)
            } else if(result.code == MAtmConstants.CODE_MITRA_SESSION_EXPIRED){
                // Show the toast on the main dispatcher before ending the session
                withContext(viewModel.coroutineDispatcherProvider.main) {
                    AppUtil.showTopToast(activity.getString(R.string.matm_session_expired))
                }
                // The token and the retailer-data flag are reset before the activity finishes.
                TokenManager.clearToken()
                AppUtils2.putBoolean("isRetailerDataFetched",false)
                activity.finish()
            }else {
                // With the counter at 0 or 1 the fetch is retried and the counter increases; a
                // third consecutive failure sees 2, stops retrying and resets.
                if (viewModel.appConfigCounter < 2) {
                    viewModel.getConfigData(activity)
                    viewModel.appConfigCounter++
                } else {
                    // The reset lets a later fetch cycle start again with two retries.
                    viewModel.appConfigCounter = 0
                }
            }
        }
    }

}
