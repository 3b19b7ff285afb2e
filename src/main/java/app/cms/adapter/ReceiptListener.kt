package app.cms.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.syrolio.SendEmailReceiptDialog
import com.pridelor.merchant.R
import com.zalmevex.apblib.cms.dto.CmsSendMoneyResponseDto
import com.zalmevex.apblib.dto.PhTransactionHistoryDTO

/**
 * The screen behind the CMS transaction history list. Tapping a row's status sends that
 * transaction's receipt: the e-mail receipt dialog opens with its transaction id and biller name
 * rows, as the history click listener builds them.
 */
interface ReceiptListener {
    fun sendReceiptNotification(transaction: PhTransactionHistoryDTO) {
        val fragment = this as Fragment
        val data = CmsSendMoneyResponseDto()
        val rows = ArrayList<CmsSendMoneyResponseDto.DataBean>()
        val transactionId = CmsSendMoneyResponseDto.DataBean()
        transactionId.label = fragment.getString(R.string.volt_txn_id)
        transactionId.value = transaction.transactionID
        rows.add(transactionId)
        val merchantName = CmsSendMoneyResponseDto.DataBean()
        merchantName.label = fragment.getString(R.string.merchant_name)
        merchantName.value = transaction.billerName
        rows.add(merchantName)
        data.data = rows
        val dialog = SendEmailReceiptDialog()
        val bundle = Bundle()
        bundle.putParcelable("EXTRA_CMS_RESULT_FORM", data)
        dialog.arguments = bundle
        dialog.show(fragment.requireActivity().supportFragmentManager, "SendEmailReceiptDialog")
    }
}
