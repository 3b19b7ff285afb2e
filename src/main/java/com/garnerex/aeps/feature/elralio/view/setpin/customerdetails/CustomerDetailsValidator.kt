/*
 * Asks the repository, through the view model, to validate the stored mobile number and masked
 * card number, and publishes every emitted result to the view model's customer-validation live
 * data.
 */
package com.garnerex.aeps.feature.elralio.view.setpin.customerdetails

import com.garnerex.aeps.feature.elralio.api.MAtmResult
import com.garnerex.aeps.feature.elralio.data.MAtmTxnDataSingelton
import com.garnerex.aeps.feature.elralio.modal.response.customerdetails.CustomerDetailsRes

class CustomerDetailsValidator(private val viewModel: MAtmCustomerDetailsViewModel) {
    suspend fun validate() {
        // Both stored values must be set before this runs, since the non-null assertions throw
        // otherwise.
        viewModel.repo.validateCustomerDetails(
            MAtmTxnDataSingelton.instance.mobileNumber!!,
            MAtmTxnDataSingelton.instance.maskCardNo!!
        ).collect {
            @Suppress("UNCHECKED_CAST")
            viewModel._responseValidateCustomer.value = it as MAtmResult<CustomerDetailsRes>
        }
    }
}
