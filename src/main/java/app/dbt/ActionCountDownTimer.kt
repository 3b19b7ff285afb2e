/*
 * A CountDownTimer whose tick and finish behaviour is picked by an integer kind, with the target
 * screen object kept untyped and cast inside each callback. The three single-argument constructors
 * fix both duration and kind: 10 s for the DBT status screen, 30 s for the debit card OTP and 60 s
 * for TimerState, all ticking each second. On tick, only kinds 1, 2 and 6 act, each showing the
 * whole seconds left. On finish, kinds 1 to 6 switch their screen to a resend or retry state, kind
 * 0 opens a subsidy prompt instead, and any other kind does nothing.
 */
package app.dbt

import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import app.analytics.CommonUtils2
import app.debitcard.ui2.DebitCardOtpFragment
import app.onboarding2.EnquireVpaFragment
import app.onboarding2.GarroRoCodeFragment
import app.onboarding2.MerchantMobileNumberFragment
import app.ui3.MitraHomePageFragment
import app.verification.SoundboxVerificationFragment
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.ResourceUtils
import com.pridelor.merchant.R
import otp.TimerState

/**
 * Countdown timer shared by several screens; [kind] selects what is done on each tick
 * and when the countdown finishes for the screen or state held in [frag].
 */
class ActionCountDownTimer : CountDownTimer {

    /**
     * Each kind requires a matching frag type: 0 DbtStatusFragment, 1 DebitCardOtpFragment, 2
     * MitraHomePageFragment, 3 EnquireVpaFragment, 4 GarroRoCodeFragment, 5 MerchantMobileNumberFragment, 6
     * TimerState; any other value is the Bluetooth key SDK's, moved to
     * ActionCountDownTimerLibraryParts.kt. A mismatch throws ClassCastException in the callbacks.
     */
    val kind: Int
    /**
     * Stored untyped; nothing checks it against kind, so the caller must pass the object type that
     * kind expects.
     */
    val frag: Any

    /**
     * @param millisInFuture The number of millis in the future from the call to {@link #start()}
     *   until the countdown is done and {@link #onFinish()} is called.
     * @param countDownInterval The interval along the way to receive
     *   {@link #onTick(long)} callbacks.
     */
    constructor(kind: Int, millisInFuture: Long, countDownInterval: Long, frag: Any) :
            super(millisInFuture, countDownInterval) {
        this.kind = kind
        this.frag = frag
    }

    /**
     * Kind 1 counts 30 seconds; ticks write the seconds left into tvLabelTwo, and finishing
     * replaces them with the resend label.
     */
    constructor(frag: DebitCardOtpFragment) : super(30000, 1000) {
        this.kind = 1
        this.frag = frag
    }

    /**
     * Kind 0 runs 10 seconds; onTick has no branch for it, so only onFinish does anything.
     */
    constructor(frag: DbtStatusFragment) : super(10000, 1000) {
        this.kind = 0
        this.frag = frag
    }

    constructor(frag: TimerState) : super(60000, 1000) {
        this.kind = 6
        this.frag = frag
    }


    override fun onFinish() {

        when (kind) {
            0 -> {
                val frag = this.frag as DbtStatusFragment
                // A cancelled status screen gets no prompt, even though the countdown still ran to
                // its end.
                if (frag.isTimerCancelled) {
                    return
                }
                DialogUtil.dismissProgress()
                frag.isProcessing = true
                var title = ResourceUtils.getString(R.string.are_you_receiving_any_govt_subsidy)
                // The prompt is built once and cached in frag.callback, with the status fragment
                // as its listener; later finishes reuse it and only replace its arguments.
                if (frag.callback == null) {
                    val prompt = DbtSubsidyPromptFragment()
                    frag.callback = prompt
                    prompt.setTargetFragment(frag, 1)
                    frag.callback?.listener = frag
                }
                // The prompt gets the subsidy question as title, an empty description and the
                // screen's dbtAction.
                val bundle = CommonUtils2.bundleOfPairs("title", title, "description", "")
                bundle.putString("dbtAction", frag.dbtAction)
                frag.callback?.apply {
                    this.arguments = bundle
                }
                // With no activity (fragment detached) nothing is added; commitAllowingStateLoss
                // lets the add go through even after the activity has saved its state.
                val activity = frag.activity
                activity?.apply {
                    val manager = supportFragmentManager
                    manager?.let {
                        frag.callback?.let { it1 ->
                            it.beginTransaction()
                                .add(R.id.frag_container, it1)
                                .commitAllowingStateLoss()
                        }
                    }
                }
            }

            1 -> {
                // The binding is null once the view is gone, so a late finish or tick leaves the
                // label alone.
                val binding = (frag as DebitCardOtpFragment).binding
                if (binding != null) {
                    binding.tvLabelTwo.setText(R.string.resendotp)
                }
            }

            2 -> {
                val fragment = frag as MitraHomePageFragment
                // Both titleText reads use !!, so the view must exist when the timer ends.
                fragment.titleText!!.isEnabled = true
                fragment.titleText!!.text = fragment.getString(R.string.resend_otp)
            }

            3 -> {
                val fragment = frag as EnquireVpaFragment
                fragment.sendingSmsView.visibility = View.GONE
                fragment.resendOtpView.visibility = View.VISIBLE
            }

            4 -> {
                (frag as GarroRoCodeFragment).retryView.visibility = View.VISIBLE
            }

            5 -> {
                val fragment = frag as MerchantMobileNumberFragment
                fragment.verifyingLayout.visibility = View.GONE
                fragment.bottomMessage.visibility = View.VISIBLE
            }

            6 -> {
                // The finished flag is set even when no listener is attached.
                val frag = this.frag as TimerState
                frag.timerFinished = true
                frag.listener?.apply {
                    // The listener must be a SoundboxVerificationFragment or the cast throws.
                    val soundboxVerificationFragment = this as SoundboxVerificationFragment
                    soundboxVerificationFragment.showReSendView(true)
                }
            }

            // Kinds above 6 are the Bluetooth key SDK's (ActionCountDownTimerLibraryParts.kt).
            else -> return
        }
    }

    override fun onTick(millisUntilFinished: Long) {

        when (kind) {
            1 -> {
                val binding = (frag as DebitCardOtpFragment).binding
                if (binding != null) {
                    // Integer division truncates, e.g. 29,400 ms left shows "29".
                    binding.tvLabelTwo.text = (millisUntilFinished / 1000).toString()
                }
            }

            2 -> {
                val secondsLeft: Long = millisUntilFinished / 1000
                val fragment = frag as MitraHomePageFragment
                // e.g. 45,800 ms left gives the resend_otp_in text followed by "45 sec".
                fragment.titleText!!.text =
                    fragment.getString(R.string.resend_otp_in) + secondsLeft + " sec"
            }

            6 -> {
                val frag = this.frag as TimerState
                frag.listener?.apply {
                    val soundboxVerificationFragment = this as SoundboxVerificationFragment
                    val secondsLeftToResend: Long = millisUntilFinished / 1000
                    (soundboxVerificationFragment.binding!!.subtitleText as TextView?)?.let {
                        // The seconds go in as the format argument of the otp_timer string.
                        it.text = ResourceUtils.appContext.getString(R.string.otp_timer, secondsLeftToResend.toString())
                    }

                }
            }

            else -> return
        }

    }

}
