/*
 * Starts the customer-details check for the fragment and holds its result as LiveData the fragment
 * observes. The work runs in viewModelScope, so it is cancelled when this view model is cleared.
 */
package com.garnerex.aeps.feature.elralio.view.setpin.customerdetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.garnerex.aeps.feature.elralio.api.MAtmResult
import com.garnerex.aeps.feature.elralio.modal.response.customerdetails.CustomerDetailsRes
import com.garnerex.aeps.feature.elralio.repository.setpin.SetPINRepo
import com.garnerex.aeps.feature.elralio.repository.setpin.SetPINRepoImp
import com.garnerex.aeps.feature.elralio.view.base.MAtmBaseViewModel

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MAtmCustomerDetailsViewModel : MAtmBaseViewModel() {

    val repo: SetPINRepo = SetPINRepoImp()

    internal val _responseValidateCustomer =
        MutableLiveData<MAtmResult<CustomerDetailsRes>>()

    /**
     * Read-only view of the mutable holder above, and the one the fragment observes.
     */
    internal val responseValidateCustomer: LiveData<MAtmResult<CustomerDetailsRes>> =
        _responseValidateCustomer


    /**
     * Returns the launched Job and passes this view model to CustomerDetailsValidator.
     */
    fun validateCustomerDetails(): Job = viewModelScope.launch {
        CustomerDetailsValidator(this@MAtmCustomerDetailsViewModel).validate()
    }

}
