/*
 * Backs the mATM home screen. Config and terminal-detail fetches run in view-model coroutines on
 * the IO dispatcher and delegate their work to ConfigFetchLambda and TerminalDetailsFetchLambda,
 * which receive this view model. Results are exposed as read-only LiveData over mutable internal
 * holders, and openTwoFactor restarts the home activity in two-factor mode.
 */
package com.garnerex.aeps.feature.elralio.view

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zalmevex.apblib.util.AppUtils2
import com.garnerex.aeps.feature.elralio.api.MAtmResult
import com.garnerex.aeps.feature.elralio.modal.response.terminaldetails.TerminalDetailResponse
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants
import com.garnerex.aeps.feature.elralio.repository.home.MAtmHomeRepo
import com.garnerex.aeps.feature.elralio.repository.home.MAtmHomeRepoImp
import com.garnerex.aeps.feature.elralio.view.base.MAtmBaseViewModel
import kotlinx.coroutines.launch

class MAtmHomeViewModel : MAtmBaseViewModel() {

    internal val repository: MAtmHomeRepo = MAtmHomeRepoImp()
    /**
     * Internal rather than private, so other classes in the module, such as the fetch lambdas
     * handed this instance, can post into it.
     */
    internal val _response = MutableLiveData<String>()
    internal val configResponseMessage: LiveData<String> = _response

    internal val _getTerminalDetails = MutableLiveData<MAtmResult<TerminalDetailResponse>>()
    internal val getTerminalDetails: LiveData<MAtmResult<TerminalDetailResponse>> = _getTerminalDetails

    internal var appConfigCounter = 0

    /**
     * Returns the launched Job; the call does not wait for the fetch.
     */
    fun getTerminalDetails() = viewModelScope.launch(coroutineDispatcherProvider.io,
            block = TerminalDetailsFetchLambda(this)
    )

    fun getConfigData(activity: Activity) {
        viewModelScope.launch(coroutineDispatcherProvider.io,
                block = ConfigFetchLambda(this, activity)
        )
    }

    internal fun openTwoFactor(activity: Activity?) {
        // Overwrites the stored two-factor token with an empty string before relaunching.
        AppUtils2.savePreference(MAtmConstants.TWO_FACTOR_AUTHENTICATION_TOKEN, "")
        val intent = Intent(activity, MAtmHomeActivity::class.java)
        intent.putExtra(MAtmConstants.OPEN_TWO_FACTOR, true)
        val callingPackage = activity?.callingPackage
        // Launches only for an allow-listed calling package or a null one; with a null activity,
        // the safe calls skip the launch altogether.
        if (callingPackage == null ||
                arrayOf("com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay",
                        "com.valtarix", "com.pridelor.merchant", "com.ixlevio",
                        "com.pridelor.merchant.debug", "com.ixlevio.debug",
                        "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
                ).contains(callingPackage)) {
            activity?.startActivity(intent)
        }
    }


}
