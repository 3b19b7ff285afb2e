/*
 * Routes the result of an update lookup to the check-update screen. A success stores the returned
 * update data and asks the fragment to act on it. An error sends the user to login, two-factor or
 * back, depending on its code. Any other result, or null, is ignored.
 */
package com.garnerex.aeps.feature.elralio.view.checkupdate

import com.garnerex.aeps.feature.elralio.api.MAtmResult
import com.garnerex.aeps.feature.elralio.modal.response.updatefirmware.GetUpdateResponse
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants

internal class UpdateResponseHandler(private val fragment: MAtmCheckUpdateFragment) : (MAtmResult<GetUpdateResponse>?) -> Unit {
    override fun invoke(p1: MAtmResult<GetUpdateResponse>?) {
        when (p1) {
            is MAtmResult.Success -> {
                // When the inner data is null, the previous updateData stays, but handleUpdateData
                // still runs.
                p1.data?.data?.let {
                    fragment.updateData = it
                }
                fragment.handleUpdateData()
            }
            is MAtmResult.Error -> {
                when (p1.code) {
                    MAtmConstants.CODE_MITRA_SESSION_EXPIRED ->
                        fragment.navigateToMitraLogin()
                    MAtmConstants.CODE_MATM_SESSION_EXPIRED ->
                        fragment.openTwoFactor()
                    else -> fragment.requireActivity().onBackPressed()
                }
            }
            else -> {}
        }
    }
}
