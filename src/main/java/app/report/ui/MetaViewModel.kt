package app.report.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.merchant.ui.report.model.GenerateReportDTO
import consumer.ConsumerDisposables

/**
 * Statement (SOA) download state of the transaction report screen: the report period option picked
 * in the list, the generated report of a download request and its error. The request itself is
 * sent by the MPIN result callback, which keeps its subscription in repository.
 */
class MetaViewModel : ViewModel() {
    val repository = ConsumerDisposables()
    val downloadLiveData = MutableLiveData<Int>()
    val reportOptionLiveData = MutableLiveData<GenerateReportDTO>()
    val errorLiveData = MutableLiveData<ErrorDto>()
}
