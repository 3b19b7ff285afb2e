/*
 * Routes activity log results to the fragment. A success closes the progress dialog, stores the
 * total record count and appends the returned records. An error closes the dialog, then re-logs
 * in, opens two-factor, or shows the error message.
 */
package com.garnerex.aeps.feature.elralio.view.activitylog

import com.garnerex.aeps.feature.elralio.api.MAtmResult
import com.garnerex.aeps.feature.elralio.modal.response.activitylog.ActivityLogDataRes
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants

class ActivityLogDataHandler(
    private val fragment: MAtmActivityLogFragment
) : (MAtmResult<ActivityLogDataRes>) -> Unit {

    override fun invoke(result: MAtmResult<ActivityLogDataRes>) {
        if (result is MAtmResult.Success) {
            fragment.cancelProgressDialog()
            val data = result.data?.data
            if (data != null) {
                // The stored total changes only when the response carries data, so it keeps its
                // old value otherwise.
                fragment.totalNumber = data.totalCountOfRecords
            }
            val recordList = data?.recordList
            if (recordList != null) {
                // Records are appended rather than replaced, so rows from earlier pages stay in
                // the list.
                fragment.activityLogAdapter.addList(recordList)
            }
        } else if (result is MAtmResult.Error) {
            fragment.cancelProgressDialog()
            val code = result.code
            // Both session-expiry codes are checked before the generic case, so they never reach
            // the message toast.
            if (code == MAtmConstants.CODE_MITRA_SESSION_EXPIRED) {
                fragment.cancelProgressDialog()
                fragment.navigateToMitraLogin()
            } else if (result.code == MAtmConstants.CODE_MATM_SESSION_EXPIRED) {
                fragment.cancelProgressDialog()
                fragment.openTwoFactor()
            } else {
                fragment.showToastMessage(result.message)
            }
        }
    }
}
