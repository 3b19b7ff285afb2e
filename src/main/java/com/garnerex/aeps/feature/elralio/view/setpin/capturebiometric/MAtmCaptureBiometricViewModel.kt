/*
 * Sends the captured fingerprint for validation and exposes each outcome to the capture fragment
 * as LiveData. validateCustomerBiometric launches in viewModelScope, collects the repository's
 * flow, and writes every emitted result to a private MutableLiveData. The fragment reads it only
 * through the read-only responseValidateBiometric, and collection is cancelled when the view model
 * is cleared.
 */
package com.garnerex.aeps.feature.elralio.view.setpin.capturebiometric

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garnerex.aeps.feature.elralio.api.MAtmResult
import com.garnerex.aeps.feature.elralio.modal.response.biometric.BioMetricDataRes
import com.garnerex.aeps.feature.elralio.repository.setpin.SetPINRepo
import com.garnerex.aeps.feature.elralio.repository.setpin.SetPINRepoImp
import com.garnerex.aeps.feature.elralio.view.base.MAtmBaseViewModel
import com.garnerex.core.biometric.pidblock.PIDDataClass
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class MAtmCaptureBiometricViewModel : MAtmBaseViewModel() {

    private val repo: SetPINRepo = SetPINRepoImp()

    private val _responseValidateBiometric = MutableLiveData<MAtmResult<BioMetricDataRes?>>()
    internal val responseValidateBiometric: LiveData<MAtmResult<BioMetricDataRes?>> = _responseValidateBiometric

    /**
     * Each call starts a new collection and returns its Job. Earlier calls are not cancelled, so
     * overlapping requests all write to the same LiveData.
     */
    fun validateCustomerBiometric(consent: String,
                                  mobileNumber: String,
                                  biometricType: String, pidDataClass: PIDDataClass): Job =
        viewModelScope.launch {
            // Setting value directly is valid here because viewModelScope runs on the main
            // dispatcher.
            repo.validateBiometric(
                consent,
                mobileNumber,
                biometricType,
                pidDataClass
            )
                .collect { _responseValidateBiometric.value = it as MAtmResult<BioMetricDataRes?> }
        }
}
