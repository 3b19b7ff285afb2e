/*
 * Turns each key-injection result sent to the fragment into a UI step. Success hands the response
 * to injectKeys, and loading shows a fetching-keys progress dialog. An error closes the dialog and
 * then takes exactly one path by its code: Mitra login, two-factor, or a toast with the message.
 */
package com.garnerex.aeps.feature.elralio.view.registerdevice

import com.garnerex.aeps.feature.elralio.api.MAtmResult
import com.garnerex.aeps.feature.elralio.modal.response.keyinjection.KeyInjectionResponse
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants
import com.pridelor.merchant.R

internal class KeyInjectionResultObserver(private val f: MAtmRegisterDeviceFragment) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val result = value as MAtmResult<KeyInjectionResponse?>
        if (result is MAtmResult.Success) {
            // The !! throws if a Success carries null data.
            f.injectKeys(result.data!!)
        } else if (result is MAtmResult.Error) {
            f.cancelProgressDialog()
            if (result.code == MAtmConstants.CODE_MITRA_SESSION_EXPIRED) {
                f.navigateToMitraLogin()
            } else if (result.code == MAtmConstants.CODE_MATM_SESSION_EXPIRED) {
                f.openTwoFactor()
            } else
                f.showToastMessage(result.message)
        } else if (result is MAtmResult.Loading) {
            f.showProgressDialog(f.getString(R.string.fetching_keys))
        }
    }
}
