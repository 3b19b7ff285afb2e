/*
 * Drives the cashback history screen from LiveData results, and type picks the behaviour. Type 0
 * handles a month tap: it opens a loading dialog, fetches that month's details, and observes
 * results with a type 0 CashbackMonthCallback and errors with a type 1 instance of this class.
 * Type 2 renders the fetched summary into the fragment's binding and appends history months to its
 * list. Type 1 and every other type send an ErrorDto to showError. The fragment's items, adapter
 * and binding are the shared state, and rows are addressed by position.
 */
package cashback.ui

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.pridelor.merchant.R
import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.merchant.feature.fenmedor.model.CashBackDetailsDto
import com.bumptech.glide.Glide
import com.ralbevex.onboarding.utils.ProgressLoader
import app.core.AppContextHolder
import app.jalronex.ObserverFunctionAdapter
import app.util4.DialogUtils2
import app.dbt.DialogClickHandler
import com.zalmevex.apblib.util.DialogUtil
import homescreen.HomeScreenViewModel
import app.touch.TouchListener
import kotlin.math.roundToInt

class CashbackResultCallback(val cashback: CashbackHistoryFragment, val type: Int) : Function1<Any?, Unit> {

    /**
     * Type 1 errors close the loading dialog opened by a month tap, and OK only closes the error;
     * other errors hide the fragment's progress, and OK closes the screen. The dialog is shown only
     * while attached and when the message is non-null.
     */
    fun showError(error: ErrorDto) {
        when (type) {
            1 -> {
                ProgressLoader.dismissLoadingDialog()
                val context = cashback.context
                if (context != null) {
                    error.message?.let {
                        DialogUtil.showErrorDialog(context, it, null)
                    }
                }
            }
            else -> {
                cashback.dismissProgress()
                val context = cashback.context
                if (context != null) {
                    error.message?.let {
                        DialogUtil.showErrorDialog(context, it, DialogClickHandler(cashback, 0))
                    }
                }
            }
        }
    }

    override fun invoke(o: Any?) {
        when (type) {
            0 -> {
                // Load the cashback details of the tapped month
                val position = (o as Number).toInt()
                // Each tap creates a fresh view model and adds its own pair of observers, tied to
                // the view lifecycle so they stop when the view is destroyed.
                val viewModel = HomeScreenViewModel()
                ProgressLoader.showLoadingDialog(cashback.requireActivity())
                val month = cashback.items?.get(position)
                if (month != null) {
                    // The month's key selects which month's details fetchHomeScreen loads.
                    viewModel.fetchHomeScreen(null, month.key)
                    viewModel.resultLiveData.observe(
                        cashback.viewLifecycleOwner,
                        ObserverFunctionAdapter(CashbackMonthCallback(cashback, position, 0), 26)
                    )
                    viewModel.errorLiveData.observe(
                        cashback.viewLifecycleOwner,
                        ObserverFunctionAdapter(CashbackResultCallback(cashback, 1), 26)
                    )
                }
            }

            1 -> showError(o as ErrorDto)

            2 -> {
                val t = o as CashBackDetailsDto?
                cashback.dismissProgress()
                cashback.binding.scrollView.visibility = View.VISIBLE

                // Only an explicit availed == false takes the progress branch; true, a null
                // cashback or a null t all fall through to the credited view below.
                val remainingTaxn = t?.cashback?.availed == false
                if (remainingTaxn) {
                    val threshold = t?.cashback?.threshold
                    val txtLeftCount = t?.transaction?.count
                    // Progress is transaction count over threshold as a percentage, for example
                    // count 3 and threshold 4 give 0.75 × 100 = 75.0, rounded to 75; a missing
                    // threshold or count gives 0.
                    val finalPercentage = if (threshold == null) 0.0 else {
                        val thze = threshold.toInt()
                        if (txtLeftCount == null) 0.0 else ((txtLeftCount.toInt().toDouble() / thze) * 100)
                    }
                    val remaining = finalPercentage.roundToInt()

                    // primeVariant 1 selects the V1 card and any other value selects the V2 card;
                    // each branch hides the other container so only one shows.
                    if (cashback.primeVariant == 1) {
                        cashback.binding.cashbackLayout.clCashbackV2.visibility = View.GONE
                        cashback.binding.cashbackLayout.clCashbackV1.visibility = View.VISIBLE

                        Glide.with(cashback)
                            .load(R.drawable.alarm)
                            .into(cashback.binding.cashbackLayout.ivAlarm)

                        t?.text?.benefitText?.let {
                            cashback.binding.cashbackLayout.tvDesc.text = it
                        }
                        // daysLeft passes through toInt before display, so any fraction is
                        // dropped.
                        t?.daysLeft?.let {
                            cashback.binding.cashbackLayout.tvDays.text = it.toInt().toString()
                        }
                        // The transactions-left value goes through toString on a nullable, so a
                        // missing value shows as the text null.
                        cashback.binding.cashbackLayout.tvDaysToGoV2.text = t?.text?.daysToGoText
                        (cashback.binding.cashbackLayout.tvTxnCount as TextView).text = t?.transaction?.left.toString()
                        (cashback.binding.cashbackLayout.tvTxnLeftTxt as TextView).text = t?.text?.txnLeftText

                        (cashback.binding.cashbackLayout.progressBar as ProgressBar).progress = remaining
                    } else {
                        cashback.binding.cashbackLayout.clCashbackV2.visibility = View.VISIBLE
                        cashback.binding.cashbackLayout.clCashbackV1.visibility = View.GONE

                        Glide.with(cashback)
                            .load(R.drawable.alarm)
                            .into(cashback.binding.cashbackLayout.ivAlarmV2)

                        t?.text?.benefitText?.let {
                            cashback.binding.cashbackLayout.tvDescV2.text = it
                        }
                        t?.daysLeft?.let {
                            cashback.binding.cashbackLayout.tvDaysV2.text = it.toInt().toString()
                        }
                        (cashback.binding.cashbackLayout.tvTxnLeftCount as TextView).text = t?.transaction?.left.toString()
                        (cashback.binding.cashbackLayout.progressBarV2 as ProgressBar).progress = remaining

                        // Only the V2 progress bar gets a TouchListener.
                        cashback.binding.cashbackLayout.progressBarV2.setOnTouchListener(TouchListener(1))
                    }
                } else {
                    // Availed cashback reuses the V1 card in its credited form: the credit view
                    // and text show, the transactions-left and days-to-go sections hide, and the
                    // bar is set full.
                    cashback.binding.cashbackLayout.clCashbackV2.visibility = View.GONE
                    cashback.binding.cashbackLayout.clCashbackV1.visibility = View.VISIBLE

                    cashback.binding.cashbackLayout.clCashbackView.visibility = View.VISIBLE
                    cashback.binding.cashbackLayout.tvCashBackCredit.visibility = View.VISIBLE
                    cashback.binding.cashbackLayout.clTxnLeftView.visibility = View.GONE
                    cashback.binding.cashbackLayout.clDaysTogo.visibility = View.GONE

                    (cashback.binding.cashbackLayout.progressBar as ProgressBar).progress = 100
                    cashback.binding.cashbackLayout.tvCashback.text = t?.cashback?.amount.toString()
                    cashback.binding.cashbackLayout.tvDesc.text = t?.text?.benefitText
                    cashback.binding.cashbackLayout.tvCashBackCredit.text = t?.text?.cbCreditText
                }

                // Null entries are dropped, the remaining months are appended to whatever items
                // already holds, and then the whole list is redrawn.
                t?.historyMonths?.let {
                    cashback.items?.addAll(it.filterNotNull())
                    cashback.adapter?.notifyDataSetChanged()
                }
            }

            else -> showError(o as ErrorDto)
        }
    }
}
