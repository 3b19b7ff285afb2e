/*
 * Shows a screen while a debit-card transaction's status is polled. Once the view exists, it shows
 * a progress dialog, registers for events and schedules EnquiryPollTask every 3 seconds on the
 * fragment's Timer. Enquiry responses arrive at onDebitCardEnquerySuccess, which keeps waiting,
 * swaps in PaymentSuccessFragment, or reports an error. Every branch that ends polling cancels the
 * timer and hides the dialog.
 */
package app.debitcard.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.zalmevex.apblib.debitcard.dto.EnqueryResponse.EnqueryResponceDto
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.pridelor.merchant.R
import com.pridelor.merchant.databinding.FragmentTransactionSuccessPBinding
import org.greenrobot.eventbus.Subscribe
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicBoolean

class TransactionSuccessFragment: Fragment() {
    private val timerTaskFlag = AtomicBoolean(true)
    /**
     * onViewCreated schedules on this timer, and the response handler and onDestroy cancel it.
     */
    @JvmField val pollTimer = Timer()
    private var pollTask: TimerTask? = null

    lateinit var orderId:String
    @JvmField var retryCount = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().run{
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE)
        }
        // A missing argument makes orderId the text "null", because toString is called on the
        // nullable result.
        orderId = arguments?.getString("orderId").toString()
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentTransactionSuccessPBinding.inflate(inflater, container, false)
        return binding.root
    }
    @Subscribe
    fun onDebitCardEnquerySuccess(response: EnqueryResponceDto) {
        // A response with no enquiryDetail or meta takes the else branch below and is treated as a
        // failure.
        val checkedStatus = response.enquiryDetail?.meta
        val errorMessage = checkedStatus?.description
        if (checkedStatus != null) {
            when (checkedStatus.status) {
                // Status 0 or 1 ends polling and replaces the container with a
                // PaymentSuccessFragment that has an empty argument bundle.
                0, 1 -> {
                    val mPaymentSuccessFragment = PaymentSuccessFragment()
                        val bundle = Bundle()
                        pollTimer.cancel()
                        DialogUtil.dismissProgress()
                        (activity)?.let { fa ->
                            fa.supportFragmentManager.beginTransaction().run {
                                mPaymentSuccessFragment.arguments = bundle
                                replace(
                                    R.id.frag_container,
                                    mPaymentSuccessFragment, "BC Agent Visit Register"
                                )
                                commit()
                            }

                        }


                }
                // Status 2 or 3 leaves the timer running and the progress dialog showing, so the
                // next poll result is awaited.
                2, 3 -> {

                    return
                }
                else -> {
                    // Any other status also ends polling, but only code AH004 shows its
                    // description as a toast.
                    if(checkedStatus.code == "AH004" ) {
                        Toast.makeText(
                            activity,
                            errorMessage,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
            pollTimer.cancel()

            DialogUtil.dismissProgress()

        } else {
            val failureErrorMessage = getString(R.string.something_went_wrong)
            if (activity != null)
                Toast.makeText(
                    activity,
                    failureErrorMessage,
                    Toast.LENGTH_SHORT
                ).show()
            pollTimer.cancel()

            DialogUtil.dismissProgress()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        MainThreadHolder.mainThreadConsumer.unregister(this)
        // Only the scheduled task stops here, and the Timer itself is cancelled in onDestroy.
        pollTask?.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        pollTimer.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with unregister in onDestroyView, so the handler receives events only while the
        // view exists.
        MainThreadHolder.mainThreadConsumer.register(this)
        // Poll the enquiry every 3 seconds
        val task = EnquiryPollTask(this)
        pollTask = task
        // A delay of 0 runs the first poll at once, then every 3000 ms counted from the scheduled
        // start times.
        pollTimer.scheduleAtFixedRate(task, 0, 3000)
        DialogUtil.showProgress(activity)
    }
}
