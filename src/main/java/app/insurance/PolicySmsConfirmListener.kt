package app.insurance

import android.content.DialogInterface
import app.config.MerchantOptions
import app.dalnovan.InsuranceSmsRequest
import com.zalmevex.apblib.dalnovan.dto.InsuranceHistoryListDto
import com.zalmevex.apblib.dalnovan.dto.InsuranceSendPolicySMSRequestDto
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.ThreadPools

/**
 * Yes of the history's get-SMS confirmation: asks the server to send the policy of item to the
 * customer's mobile; the answer comes to InsuranceHistoryFragment.onGetSMSResponse.
 */
class PolicySmsConfirmListener(
    private val fragment: InsuranceHistoryFragment,
    private val item: InsuranceHistoryListDto.InsuranceHistoryItem?
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        val request = InsuranceSendPolicySMSRequestDto()
        request.feSessionId = AppUtil.generateRandomId()
        request.langId = "001"
        request.channel = "RAPP"
        request.ver = MerchantOptions.versionName
        request.mobileNo = item?.getMobileNo()
        request.applicationNo = item?.getApplicationNo()
        request.insuranceNo = item?.getInsuranceNo()
        request.insuranceType = item?.getInsuranceType()
        fragment.setProgressVisible(true)
        ThreadPools.executor.submit(InsuranceSmsRequest(request))
    }
}
