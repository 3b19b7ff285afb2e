/*
 * Applies a tapped bank, city or branch item to the search screen that owns it. For the IFSC bank
 * and city steps, it also starts the lookup for the next list. Those two steps build a session
 * request, pick the endpoint, show progress and submit the request to a background executor. The
 * branch step makes no request: it only fills in the IFSC and marks all three steps as done.
 * Everything the handler changes lives on the host fragment.
 */
package app.beneficiary2

import android.view.View
import app.callbacks3.BankDetailsWithCityRequest
import app.config.MerchantOptions
import app.dto2.SessionRequest
import analytics.AppHelpers
import app.apb.error.BankListItem
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.ThreadPools

/**
 * Shared tap handler for bank-list items. `kind` picks the screen and step: 0 is the
 * edit-beneficiary bank, 1 the IFSC bank, 2 the IFSC city, and anything else the IFSC branch.
 * `receiver` must match the kind, or the cast throws. `name` holds the city or branch name in
 * those steps.
 */
class BankSelectionHandler(private val receiver: Any, private val kind: Int) : (BankListItem, Int) -> Unit {

    override fun invoke(item: BankListItem, position: Int) = onBankSelected(item)

    fun onBankSelected(item: BankListItem) {
        when (kind) {
            BANK_EDIT -> {
                val host = receiver as AddBeneficiaryFragment
                host.bankSearchView.setQuery(item.name, false)
                val ifscTextWatcher = host.ifscTextWatcher
                // The IFSC watcher is detached while the bank's default IFSC is written, so it
                // does not react to this programmatic text. It is then attached again.
                host.ifscInput.removeTextChangedListener(ifscTextWatcher)
                host.ifscInput.setText(item.defaultIfsc)
                host.ifscInput.addTextChangedListener(ifscTextWatcher)
                host.bankRecyclerView.visibility = View.GONE
                host.closeListButton.visibility = View.GONE
                host.bankSearchView.clearFocus()
            }
            IFSC_BANK -> {
                val host = receiver as IfscFragment
                host.fetching = true
                host.bankSearchView.setQuery("", false)
                host.bankSearchView.setQuery(item.name, false)
                host.bankRecyclerView.visibility = View.GONE
                host.closeBankButton.visibility = View.GONE
                val bankName = item.name
                val listType = IfscFragment.cityListType
                // host.listType is set first because the request below reads it back from the
                // host. The action sent in the session request uses the same city list type.
                host.listType = listType
                val sessionRequest = SessionRequest()
                sessionRequest.setVer(MerchantOptions.versionName)
                sessionRequest.applyRappChannel()
                sessionRequest.setFeSessionId(AppUtil.sessionId())
                sessionRequest.applyDefaultLangId()
                sessionRequest.setAction(listType)
                sessionRequest.setBankName(bankName)
                DialogUtil.showProgress(host.activity)
                val response = host.retailerResponse
                // The retailer response's newUrl replaces the default endpoint only when that
                // response exists and matches getBankDetailsWithCityRet; otherwise the literal
                // endpoint name is used.
                val url = response != null && AppHelpers.matchesCurrentUrl(response, "getBankDetailsWithCityRet")
                val bankDetailsRequest = if (url) {
                    val bankDetailsReqUrl = host.retailerResponse!!.newUrl
                    BankDetailsWithCityRequest(sessionRequest, host.listType, bankDetailsReqUrl)
                } else {
                    BankDetailsWithCityRequest(sessionRequest, host.listType, "getBankDetailsWithCityRet")
                }
                // The request runs on the CPU-bound pool, so this handler returns at once while
                // the progress dialog stays up.
                ThreadPools.cpuBoundExecutor.submit(bankDetailsRequest)
                host.bankSearchView.clearFocus()
            }
            IFSC_CITY -> {
                val host = receiver as IfscFragment
                host.cityQueryActive = true
                host.citySearchView.setQuery("", false)
                host.citySearchView.setQuery(item.name, false)
                host.cityRecyclerView.visibility = View.GONE
                host.closeCityButton.visibility = View.GONE
                // The bank name for the branch lookup is read back from the bank search view, so
                // that view must still hold the chosen bank.
                val bankQuery: String = host.bankSearchView.query.toString()
                val city = item.name
                val listType1 = IfscFragment.branchListType
                host.listType = listType1
                val sessionRequest = SessionRequest()
                sessionRequest.setVer(MerchantOptions.versionName)
                sessionRequest.applyRappChannel()
                sessionRequest.setFeSessionId(AppUtil.sessionId())
                sessionRequest.applyDefaultLangId()
                sessionRequest.setAction(listType1)
                sessionRequest.setBankName(bankQuery)
                sessionRequest.setCity(city)
                DialogUtil.showProgress(host.activity)
                val response1 = host.retailerResponse
                val url1: Boolean = response1 != null && AppHelpers.matchesCurrentUrl(response1, "getBankDetailsWithCityRet")
                val bankDetailsRequest = if (url1) {
                    val bankDetailsReqUrl1 = host.retailerResponse!!.newUrl
                    BankDetailsWithCityRequest(sessionRequest, host.listType, bankDetailsReqUrl1)
                } else {
                    BankDetailsWithCityRequest(sessionRequest, host.listType, "getBankDetailsWithCityRet")
                }
                ThreadPools.cpuBoundExecutor.submit(bankDetailsRequest)
                host.citySearchView.clearFocus()
            }
            else -> {
                val host = receiver as IfscFragment
                // Setting all three flags, together with the IFSC filled in below, is what the
                // transfer Continue in BeneficiaryClickListener checks for.
                host.cityQueryActive = true
                host.branchQueryActive = true
                host.fetching = true
                host.branchSearchView.setQuery("", false)
                host.branchSearchView.setQuery(item.name, false)
                host.branchRecyclerView.visibility = View.GONE
                host.closeBranchButton.visibility = View.GONE
                // The branch item's id is used as the IFSC code.
                host.ifscInput.setText(item.id)
                host.branchSearchView.clearFocus()
            }
        }
    }

    /**
     * Any kind other than these three selects the branch step.
     */
    private companion object {
        const val BANK_EDIT = 0
        const val IFSC_BANK = 1
        const val IFSC_CITY = 2
    }
}
