/*
 * Backs the set-PIN screen with one repository and two pairs of live data, one pair per request.
 * Each public method launches a coroutine that collects a repository flow through
 * SetPinResponseCollector. postMPin sends the entered M-PIN with the stored user id, while
 * setCustomerPIN sends only a token.
 */
package com.garnerex.aeps.feature.elralio.view.setpin.setpin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zalmevex.apblib.util.AppUtils2
import com.garnerex.aeps.feature.elralio.api.MAtmResult
import com.garnerex.aeps.feature.elralio.modal.response.mpin.MPinResponse
import com.garnerex.aeps.feature.elralio.modal.response.setpin.SetPINRes
import com.garnerex.aeps.feature.elralio.repository.setpin.SetPINRepo
import com.garnerex.aeps.feature.elralio.repository.setpin.SetPINRepoImp
import com.garnerex.aeps.feature.elralio.view.base.MAtmBaseViewModel
import kotlinx.coroutines.launch

class MAtmSetPINViewModel : MAtmBaseViewModel() {
    private val repo: SetPINRepo = SetPINRepoImp()

    /**
     * The mutable holders stay internal so that code in this module can post to them; observers
     * read the read-only LiveData views.
     */
    @JvmField
    internal val _responseSetCustomerPIN = MutableLiveData<MAtmResult<SetPINRes>>()
    internal val responseSetCustomerPIN: LiveData<MAtmResult<SetPINRes>> = _responseSetCustomerPIN

    @JvmField
    internal val _mPinResponse = MutableLiveData<MAtmResult<MPinResponse>>()

    /**
     * Live data for M Pin live data
     */
    internal val mPinResponse: LiveData<MAtmResult<MPinResponse>> = _mPinResponse

    /**
     * Read once when the view model is created, so later changes to the stored value are not seen
     * here.
     */
    private val userId: String = AppUtils2.getString("mobileNo", "")

    /**
     * Each call starts a new coroutine in the view model scope, and every emitted result is posted
     * to mPinResponse by SetPinResponseCollector.
     */
    fun postMPin(mPin: String, token: String) = viewModelScope.launch {
        repo.postMPin(mPin, token, userId).collect(SetPinResponseCollector(this@MAtmSetPINViewModel, 0))
    }

    /**
     * As with postMPin, each call launches its own coroutine and nothing cancels an earlier one,
     * so repeated calls can deliver results in any order.
     */
    fun setCustomerPIN(token: String) = viewModelScope.launch {
        repo.setCustomerPIN(token).collect(SetPinResponseCollector(this@MAtmSetPINViewModel, 1))
    }

}
