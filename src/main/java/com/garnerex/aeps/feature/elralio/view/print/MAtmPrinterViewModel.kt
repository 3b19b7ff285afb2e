/*
 * Loads print-receipt data for a request id from MAtmPrintRepoImp and republishes each result
 * through a read-only LiveData for the printer activity to observe.
 */
package com.garnerex.aeps.feature.elralio.view.print

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garnerex.aeps.feature.elralio.api.MAtmResult
import com.garnerex.aeps.feature.elralio.modal.response.print.PrintReceiptResponse
import com.garnerex.aeps.feature.elralio.repository.print.MAtmPrintRepo
import com.garnerex.aeps.feature.elralio.repository.print.MAtmPrintRepoImp
import com.garnerex.aeps.feature.elralio.view.base.MAtmBaseViewModel
import kotlinx.coroutines.launch

class MAtmPrinterViewModel : MAtmBaseViewModel() {
    private val printRepo:MAtmPrintRepo = MAtmPrintRepoImp()

    private val _responsePrintReceipt = MutableLiveData<MAtmResult<PrintReceiptResponse>>()
    internal val responsePrintReceipt: LiveData<MAtmResult<PrintReceiptResponse>>
        get() = _responsePrintReceipt


    fun getPrintReceiptData(requestId:String) = viewModelScope.launch {
        // Every value the repository flow emits is cast and posted, so observers see each state in
        // order; collection stops when viewModelScope is cancelled.
        printRepo.getReceiptData(requestId).collect { _responsePrintReceipt.postValue(it as MAtmResult<PrintReceiptResponse>) }
    }

}
