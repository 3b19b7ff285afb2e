/*
 * Holds a repository, a subscription composite and two event streams for adding a beneficiary.
 * addBeneficiary builds a source from the number, the DTO and the repository, and subscribes a
 * TaskCallback bound to this view model with code 20.
 */
package sendmoney.viewmodel

import androidx.lifecycle.ViewModel
import app.bridge2.RemittanceRepository
import app.dto2.AddBeneRequestDTO
import io.reactivex.disposables.CompositeDisposable
import livedata.EventLiveData
import app.callbacks3.TaskCallback

class AddBeneficiaryViewModel : ViewModel() {

    val repository = RemittanceRepository()
    val disposables = CompositeDisposable()

    val addBeneSuccess = EventLiveData<Any?>()
    val addBeneError = EventLiveData<Any?>()

    fun addBeneficiary(
        number: String,
        dto: AddBeneRequestDTO
    ) {
        val source = androidx.transition.PanAndRequestSource(5, number, dto, repository)
        // SingleCreate runs the source once per subscription, so each call to addBeneficiary
        // starts a new request.
        io.reactivex.internal.operators.single.SingleCreate(source).subscribe(TaskCallback(this, 20))
    }

}
