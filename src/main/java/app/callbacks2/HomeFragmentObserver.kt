/*
 * Routes LiveData results to HomeFragment's views, choosing the handling by the type number fixed
 * at construction rather than by the runtime class of the value. Each value is cast to the class
 * its type expects, so a mismatch throws ClassCastException. Type 0 fills the last settlement
 * card, type 2 the sales figures and type 4 the transaction list, while types 1, 3 and any other
 * number pass an ErrorDto to handleError, which branches again on the same type. The sales result
 * and the type 3 error both count down fragment.latch, and the settlement, transaction, type 1 and
 * fallback paths dismiss the fragment's progress indicator.
 */
package app.callbacks2

import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import app.prefs.PrefsHelper
import app.util4.DateFormatter
import app.util4.CommonUtils2
import com.pridelor.merchant.R
import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.merchant.core.models.LastSettlementDetailsDto
import com.pridelor.merchant.data.models.TxnReportModel
import com.pridelor.merchant.data.models.TxnReportResponseDTO
import com.pridelor.merchant.feature.home.ui.HomeFragment
import com.pridelor.merchant.feature.sales.model.SalesAmountResponseDto
import com.pridelor.merchant.utils.CommonErrorCode

class HomeFragmentObserver(
    val fragment: HomeFragment,
    val type: Int
): Observer<Any?> {
    override fun onChanged(t: Any?) {
        when(type) {
            0-> {
                // The cast has no ?, so a null value throws here, whereas type 2 accepts null.
                val data = t as LastSettlementDetailsDto

                fragment.dismissProgress()

                // Null details leave the card as it was; the fields are filled only when message
                // is null, and any message hides radioDev instead.
                if(data.lastSettlementDetails!=null) {
                    if (data.lastSettlementDetails.message == null) {
                        fragment.binding.lastSettlementCard.radioDev.visibility = View.VISIBLE

                        (fragment.binding.lastSettlementCard.signUpBtn as TextView).text = "\u20B9${data.lastSettlementDetails.txnAmount}"
                        (fragment.binding.lastSettlementCard.radioUat as TextView).text = data.lastSettlementDetails.txnDateTime

                        // Keeps at most the last six characters: "1234567890" (length 10 > 6)
                        // shows as "567890", while a number of six characters or fewer is shown
                        // whole.
                        var lastFourDigits = data.lastSettlementDetails.accountNumber
                        if(data.lastSettlementDetails.accountNumber.length >6 ) {
                            lastFourDigits = data.lastSettlementDetails.accountNumber.takeLast(6)
                        }
                        (fragment.binding.lastSettlementCard.txtRadioSelectEnv as TextView).text = lastFourDigits

                    } else {
                        fragment.binding.lastSettlementCard.radioDev.visibility = View.GONE
                    }
                }
            }
            1 -> {
                handleError(t as ErrorDto)
            }
            2 -> {
                // A null response skips the view and prefs updates but still reaches the latch
                // countdown below.
                val salesData = t as SalesAmountResponseDto?
                salesData?.let {
                    fragment.binding.run {
                        // The amount goes through the same string resource placeholder for both
                        // the title and salesCard.labelD, so the two always show the same text.
                        tvHomeTitleSale.text = fragment.getString(R.string.total_sales_today_value, it.amount)
                        tvHomeNumberOfCount.text = it.count.toString()
                        val countString = "${it.count} ${fragment.getString(R.string.payments)}"
                        (salesCard.labelE as TextView).text = countString
                        (salesCard.labelD as TextView).text = fragment.getString(R.string.total_sales_today_value, it.amount)

                        // Keep in prefs
                        PrefsHelper.putEncryptedString("totalSale",it.amount.toString())
                        // Amount and count are stored as strings under fixed keys through
                        // PrefsHelper.putEncryptedString.
                        PrefsHelper.putEncryptedString("totalCount",it.count.toString())

                    }
                }
                // Runs whether or not the response was null, so a waiter on the latch is released
                // even for an empty result; a null latch is skipped.
                fragment.latch?.countDown()
            }
            3 -> {
                handleError(t as ErrorDto)
            }
            4 -> {
                val data = t as TxnReportResponseDTO
                fragment.dismissProgress()
                // An empty txnRecord leaves the adapter's current rows unchanged.
                if (data.txnRecord.size > 0) {
                    // Only records whose txnType equals "CR" are kept.
                    val filteredList = data.txnRecord.filter { it.txnType == "CR" }
                    val latestThreeList: MutableList<TxnReportModel> = filteredList
                        .map { model ->
                            // Map operation: Process each item
                            val dateTimeParts = model.dateTime?.split(" ")
                            // A non-null dateTime is expected to hold a date and a time separated
                            // by a space; piece 0 is formatted as a date and piece 1 as a time,
                            // and a null dateTime leaves both formatted fields null.
                            val dateStr = dateTimeParts?.get(0)
                            val timeStr = dateTimeParts?.get(1)

                            // 1. Apply Date Logic
                            val formattedDate = dateStr?.let {
                                // The date is reformatted from the input pattern to the output
                                // pattern in string resources, then passed to
                                // CommonUtils2.getOrdinalDate; a null from formatDate leaves
                                // formattedDate null.
                                val datePart = DateFormatter.formatDate(
                                    it,
                                    fragment.getString(R.string.settlement_date_input_format),
                                    fragment.getString(R.string.settlement_date_output_format)
                                )
                                datePart?.let { date -> CommonUtils2.getOrdinalDate(date) }
                            }

                            // 2. Apply Time Logic
                            val formattedTime = timeStr?.let {
                                DateFormatter.formatDate(
                                    it,
                                    fragment.getString(R.string.settlement_time_input_format),
                                    fragment.getString(R.string.settlement_time_output_format)
                                )
                            }

                            // 3. Assign the new properties to the model
                            model.formattedTime = formattedTime
                            // map hands back the same model instances, so these fields are written
                            // onto the response's own records.
                            model.formattedDate = formattedDate

                            // map formats every CR record before take(3) runs: with five CR
                            // records all five get formatted fields, but only the first three in
                            // response order reach the adapter.
                            return@map model // Map returns the modified model for this iteration

                        }
                        .take(3)

                        .toMutableList()

                    // The adapter's own txnList is cleared and refilled in place, then every row
                    // is redrawn; a null adapter means nothing is shown.
                    fragment.transactionAdapter?.run {
                        txnList.clear()
                        txnList.addAll(latestThreeList)
                        notifyDataSetChanged()
                    }
                }
            }
            else -> {
                handleError(t as ErrorDto)
            }
        }
    }

    /**
     * Reached from onChanged for types 1 and 3 and any type above 4, and branches on the same type
     * to decide whether to dismiss progress, show a toast or count down the latch.
     */
    fun handleError(it: ErrorDto) {
        when(type) {

            1-> {
                fragment.dismissProgress()
                it.run {
                    // The three branches are tried in order, and each shows the same long toast of
                    // message when both message and the fragment's context are non-null; the
                    // second compares errorCode as a decimal string with the names of the
                    // CommonErrorCode entries.
                    when (true) {
                        (this.errorCode == 1 || this.errorCode == 2) -> {
                            it.message?.let { message ->
                                fragment.context?.let { context ->
                                    Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                                }
                            }
                        }

                        (this.errorCode.toString() in CommonErrorCode.entries.map { type -> type.name }) -> {
                            it.message?.let { message ->
                                fragment.context?.let { context ->
                                    Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                                }
                            }
                        }

                        else -> {
                            it.message?.let { message ->
                                fragment.context?.let { context ->
                                    Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                                }
                            }
                        }
                    }
                }
            }
            // Type 3 shows a short toast and counts down the latch, but does not dismiss the
            // progress indicator.
            3-> {
                it.message?.let{ message ->
                    fragment.context?.let { context ->
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                    }
                }
                fragment.latch?.countDown()
            }

            else-> {
                // Any other type only dismisses progress and shows no message.
                fragment.dismissProgress()
                it.code
            }
        }

    }
}
