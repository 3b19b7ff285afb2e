/*
 * Applies a loaded TorraRex response to the fragment's binding, acting as a plain function value
 * that receives the result as Any?. After hiding progress it branches on the benefit flow
 * identifier: VIEW fills the bundle list and the cashback card, BUY only reveals the toolbar, and
 * other values leave the screen as is. The cashback card has two layouts chosen by the fragment's
 * primeVariant, plus an availed state that reuses the first layout. It must run while the
 * fragment's binding is set.
 */
package app.torrarex

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import app.clicks.ClickHandler
import app.torrarex.adapter.BundleCardAdapter
import app.touch.TouchListener
import com.pridelor.merchant.R
import com.pridelor.merchant.feature.torrarex.model.TorraRexResponseDto
import com.bumptech.glide.Glide
import kotlin.math.roundToInt

class TorraRexResponseHandler(private val fragment: TorraRexFragment) :
    (Any?) -> Unit {

    override fun invoke(value: Any?) {
        // A null value passes the cast and is ignored below; a non-null value of another type
        // throws ClassCastException.
        val dto = value as TorraRexResponseDto?
        if (dto != null) {
            fragment.dismissProgress()
            // A missing identifier returns after progress is dismissed, so no section is shown.
            val flowIdentifier = dto.benefitFlowIdentifier ?: return
            // Throws if the fragment's binding has been cleared.
            val binding = fragment.binding!!
            val bundleResponse = dto.insuranceBenefitReponse
            val cashbackResponse = dto.cashBackBenefitResponse
            when {
                "VIEW" == flowIdentifier -> {
                    binding.nestedScrollView.visibility = View.VISIBLE
                    val bundleList = bundleResponse?.bundleCardList
                    // Only a non-null empty list shows the error; a null bundleCardList takes the
                    // else branch, where the let yields null and the list gets no adapter, so it
                    // stays empty.
                    if (bundleList?.isEmpty() == true) {
                        // A null message becomes the text null through toString.
                        val errorMessage = bundleResponse?.errorMessage.toString()
                        binding.tvError.visibility = View.VISIBLE
                        binding.tvError.text = errorMessage
                    } else {
                        binding.rvBundles.visibility = View.VISIBLE
                        binding.rvBundles.adapter = bundleList?.toList()?.let { BundleCardAdapter(it) }
                    }
                    val cashBack = cashbackResponse?.cashback
                    // The card needs both the response and its cashback; otherwise the final else
                    // branch decides whether to show a message.
                    if (cashbackResponse != null && cashBack != null) {
                        // Eligible means the cashback has not been availed yet; an availed
                        // cashback shows the credited state instead.
                        val isEligible = !cashBack.availed

                        if (isEligible) {
                            val threshold = cashBack.threshold?.toInt()
                            val count = cashbackResponse.transaction?.count?.toInt()
                            // The value is a rounded percentage: count 3 against threshold 8 gives
                            // 37.5, rounded to 38; a missing value gives 0, while a threshold of 0
                            // makes the quotient infinite or NaN, and roundToInt throws on NaN.
                            val progression = (if (threshold != null && count != null) {
                                count.toDouble() / threshold * 100
                            } else {
                                0.0
                            }).roundToInt()
                            val cashbackText = cashbackResponse.text
                            // primeVariant 1 selects the first layout; any other value selects the
                            // V2 layout, whose bar alone gets a touch listener.
                            if (fragment.primeVariant == 1) {
                                binding.cashbackBinding.clCashbackV2.visibility = View.GONE
                                binding.cashbackBinding.clCashbackV1.visibility = View.VISIBLE
                                Glide.with(fragment).load(R.drawable.alarm)
                                    .into(binding.cashbackBinding.ivAlarm)
                                // The description and days-left text are set only when present;
                                // otherwise those views keep their current text.
                                cashbackText?.benefitText?.let {
                                    binding.cashbackBinding.tvDesc.text = it
                                }
                                cashbackResponse.daysLeft?.toInt()?.let {
                                    binding.cashbackBinding.tvDays.text = it.toString()
                                }
                                binding.cashbackBinding.tvDaysToGoV2.text = cashbackText?.daysToGoText
                                (binding.cashbackBinding.tvTxnCount as TextView).text =
                                    cashbackResponse.transaction?.left.toString()
                                (binding.cashbackBinding.tvTxnLeftTxt as TextView).text =
                                    cashbackText?.txnLeftText
                                (binding.cashbackBinding.progressBar as ProgressBar).progress = progression
                            } else {
                                binding.cashbackBinding.clCashbackV2.visibility = View.VISIBLE
                                binding.cashbackBinding.clCashbackV1.visibility = View.GONE
                                Glide.with(fragment).load(R.drawable.alarm)
                                    .into(binding.cashbackBinding.ivAlarmV2)
                                cashbackText?.benefitText?.let {
                                    binding.cashbackBinding.tvDescV2.text = it
                                }
                                cashbackResponse.daysLeft?.toInt()?.let {
                                    binding.cashbackBinding.tvDaysV2.text = it.toString()
                                }
                                (binding.cashbackBinding.tvTxnLeftCount as TextView).text =
                                    cashbackResponse.transaction?.left.toString()
                                (binding.cashbackBinding.progressBarV2 as ProgressBar).progress = progression
                                binding.cashbackBinding.progressBarV2.setOnTouchListener(
                                    TouchListener(
                                        2
                                    )
                                )
                            }
                        } else {
                            // The availed state reuses the first layout, hides the
                            // transactions-left and days-to-go rows, shows the credit line and
                            // fills the bar to 100.
                            binding.cashbackBinding.clCashbackV2.visibility = View.GONE
                            binding.cashbackBinding.clCashbackV1.visibility = View.VISIBLE
                            binding.cashbackBinding.clCashbackView.visibility = View.VISIBLE
                            binding.cashbackBinding.tvCashBackCredit.visibility = View.VISIBLE
                            binding.cashbackBinding.clTxnLeftView.visibility = View.GONE
                            binding.cashbackBinding.clDaysTogo.visibility = View.GONE
                            (binding.cashbackBinding.progressBar as ProgressBar).progress = 100
                            binding.cashbackBinding.tvCashback.text =
                                cashbackResponse.cashback?.amount?.toInt().toString()
                            val benefitText = cashbackResponse.text?.benefitText
                            binding.cashbackBinding.tvDesc.text = benefitText
                            val cashbackCreditText = cashbackResponse.text?.cbCreditText
                            binding.cashbackBinding.tvCashBackCredit.text = cashbackCreditText
                        }
                        // Runs for both eligible and availed cards, so whenever the card is filled
                        // the history button is labelled and wired.
                        binding.cashbackBinding.btnCashbackHistory.text =
                            cashbackResponse.text?.benefitCTAText
                        binding.cashbackBinding.btnCashbackHistory.setOnClickListener(
                            ClickHandler(
                                12,
                                cashbackResponse,
                                fragment
                            )
                        )
                    } else {
                        // Both branches pass cashbackDefaultText, so any non-null response shows
                        // that text whatever errorMessage holds; a null response shows nothing.
                        val errorMessage = cashbackResponse?.errorMessage
                        if (!errorMessage.isNullOrEmpty()) {
                            TorraRexFragment.showErrorMessage(fragment, cashbackResponse?.cashbackDefaultText)
                        } else if (cashbackResponse != null) {
                            TorraRexFragment.showErrorMessage(fragment, cashbackResponse.cashbackDefaultText)
                        }
                    }
                }
                "BUY" == flowIdentifier -> {
                    // The back icon gets click type 1, which NavigationClickListener treats as
                    // non-zero: it logs the analytics event and routes to merchant_bundle instead
                    // of popping the back stack.
                    binding.toolbarBinding.toolbar.visibility = View.VISIBLE
                    (binding.toolbarBinding.ivBack as View).setOnClickListener(
                        NavigationClickListener(
                            fragment,
                            1
                        )
                    )
                }
                else -> {
                }
            }
        }
    }
}
