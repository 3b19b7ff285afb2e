/*
 * Fetches activity log pages from the repository in the view model's coroutine scope and
 * republishes each emitted result through read-only LiveData. A second LiveData holds a single
 * RecordData, and its mutable form is public, so other code can set it directly.
 */
package com.garnerex.aeps.feature.elralio.view.activitylog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garnerex.aeps.feature.elralio.api.MAtmResult
import com.garnerex.aeps.feature.elralio.modal.response.activitylog.ActivityLogDataRes
import com.garnerex.aeps.feature.elralio.modal.response.activitylog.RecordData
import com.garnerex.aeps.feature.elralio.repository.activitylog.ActivityLogRepo
import com.garnerex.aeps.feature.elralio.repository.activitylog.ActivityLogRepoImp
import com.garnerex.aeps.feature.elralio.view.base.MAtmBaseViewModel
import kotlinx.coroutines.launch

class MAtmActivityLogViewModel : MAtmBaseViewModel() {

    private val activityLogRepo: ActivityLogRepo = ActivityLogRepoImp()

    private val _responseActivityLogData = MutableLiveData<MAtmResult<ActivityLogDataRes>>()
    val responseActivityLogData: LiveData<MAtmResult<ActivityLogDataRes>> = _responseActivityLogData

    val _activityRecordData = MutableLiveData<RecordData>()
    val activityRecordData: LiveData<RecordData> = _activityRecordData

    /**
     * Filters by date range, transaction type and state, and pages by page and limit; searchString
     * defaults to empty. The launched Job is returned, and collection stops when viewModelScope is
     * cancelled.
     */
    fun getActivityLogData(fromDate: String, toDate: String, tranType: String, tranState: Int, page: Int,
                           limit: Int, searchString: String = "") = viewModelScope.launch {
        // Each result emitted by the repository is published to the activity log observers.
        activityLogRepo.getActivityLogData(fromDate, toDate, tranType, tranState, page, limit, searchString)
            .collect {
                // viewModelScope launches on the main dispatcher, so assigning value happens on
                // the main thread. The cast gives the repository's result the LiveData's type.
                _responseActivityLogData.value = it as MAtmResult<ActivityLogDataRes>?
            }
    }

}
