/*
 * Updates a soundbox activation result screen from one callback, choosing its behaviour by a
 * branch number fixed at construction. Branch 0 takes an enquiry response, styles the status text
 * and images for in-progress, success or any other status, then fills the device, SIM, mobile,
 * type and price fields. While the status is in progress it reposts the fragment's poll task after
 * the server interval; on success it posts a StatusRunnable after three seconds. Any other branch
 * cancels the pending poll and shows a dialog for the error. All shared state lives on the
 * fragment: its binding, result image, handler, poll task and status strings.
 */
package app.soundbox.enquiry

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.pridelor.merchant.R
import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.merchant.feature.soundbox.activation.models.EnquireResponseDto
import com.pridelor.merchant.feature.soundbox.activation.models.currentStepInProgressDisplayMessage
import com.pridelor.merchant.feature.soundbox.activation.models.deviceImei
import com.pridelor.merchant.feature.soundbox.activation.models.enquiryInterval
import com.pridelor.merchant.feature.soundbox.activation.models.monthlyRental
import com.pridelor.merchant.feature.soundbox.activation.models.simNumber
import com.pridelor.merchant.feature.soundbox.activation.models.soundboxOnetimePrice
import com.pridelor.merchant.feature.soundbox.activation.models.soundboxType
import com.bumptech.glide.Glide
import crypto.CryptoUtils
import app.prefs.PrefsHelper
import app.util4.DialogUtils2

/**
 * Callback for the soundbox enquiry: branch 0 renders an enquiry response,
 * any other branch handles an error result.
 */
internal class EnquiryResultHandler(
    private val fragment: SoundBoxResultFragment,
    private val branch: Int,
) : Function1<Any?, Unit> {
    /**
     * The value is cast to the type its branch expects, so an instance must only be given that
     * type; a value of another type throws ClassCastException.
     */
    override operator fun invoke(value: Any?) {
        when (branch) {
            0 -> {
                // A null response returns at once, leaving every view unchanged and scheduling no
                // further poll.
                val response = value as EnquireResponseDto? ?: return
                val overallStatus = response.overallStatus
                when {
                    // The null check means a missing status never matches the in-progress or
                    // success branch, even if the fragment's status string is itself null, so it
                    // falls through to the failure styling.
                    overallStatus != null && overallStatus == fragment.statusInProgress -> {
                        fragment.binding.tvResultStatus.setText(response.overallStatus)
                        fragment.binding.tvResultStatus.setTextColor(
                            ContextCompat.getColor(
                                fragment.requireContext(), R.color.colorPrimaryDark
                            )
                        )
                        fragment.binding.imgPendinResultBg.visibility = View.VISIBLE
                        fragment.binding.imgSoundboxPendingResult.visibility = View.VISIBLE
                        fragment.resultImage?.visibility = View.GONE

                        Glide.with(fragment)
                            .load(R.drawable.hourglass_gif)
                            .into(fragment.binding.imgSoundboxPendingResult as ImageView)

                        // Schedule the next enquiry after the interval (in seconds) given by the server
                        val interval = response.enquiryInterval()
                        // The interval is in seconds, so a value of 5 posts the poll task 5000 ms
                        // later. A missing, zero or negative interval schedules nothing, and
                        // polling stops here.
                        if (interval != null && interval.toInt() > 0) {
                            // The poll task and the handler must both be set; if either is null,
                            // no repost happens.
                            fragment.pollTask?.let {
                                fragment.handler?.postDelayed(it, (interval.toInt() * 1000).toLong())
                            }
                        }
                    }

                    overallStatus != null && overallStatus == fragment.statusSuccess -> {
                        fragment.binding.tvResultStatus.setText(fragment.getString(R.string.congratulations))
                        fragment.binding.tvResultStatus.setTextColor(
                            ContextCompat.getColor(
                                fragment.requireContext(), R.color.success
                            )
                        )
                        fragment.binding.imgPendinResultBg.visibility = View.GONE
                        fragment.binding.imgSoundboxPendingResult.visibility = View.GONE
                        fragment.resultImage?.visibility = View.VISIBLE
                        fragment.binding.btnLinqQr.visibility = View.VISIBLE
                        (fragment.resultImage as ImageView).setImageResource(R.drawable.ic_success__grey_bg)

                        val animation = AnimationUtils.loadAnimation(
                            fragment.requireContext(), R.anim.anim_zoom
                        )
                        fragment.resultImage?.startAnimation(animation)

                        // On a thread with no looper, myLooper returns null and the follow-up
                        // runnable is never posted. The 3000 ms delay lets the success image and
                        // zoom animation stay on screen first.
                        Looper.myLooper()?.let { looper ->
                            Handler(looper).postDelayed(StatusRunnable(fragment, 1), 3000L)
                        }
                    }

                    else -> {
                        fragment.binding.tvResultStatus.setText(response.overallStatus)
                        fragment.binding.tvResultStatus.setTextColor(
                            ContextCompat.getColor(
                                fragment.requireContext(), R.color.failure_color
                            )
                        )
                        fragment.binding.imgPendinResultBg.visibility = View.GONE
                        fragment.binding.imgSoundboxPendingResult.visibility = View.GONE
                        fragment.resultImage?.visibility = View.VISIBLE
                        fragment.binding.btnRetry.visibility = View.VISIBLE
                        fragment.resultImage?.setImageDrawable(
                            AppCompatResources.getDrawable(
                                fragment.requireContext(), R.drawable.ic_onbrd_fail
                            )
                        )
                    }
                }

                // The detail fields below are filled for every status, failure included.
                fragment.binding.tvResultText.setText(response.currentStepInProgress)
                fragment.binding.tvResultSubText.setText(response.currentStepInProgressDisplayMessage())
                fragment.binding.tvImeiValue.setText(response.deviceImei())
                fragment.binding.tvSimValue.setText(response.simNumber())
                val numberText = fragment.binding.tvMobileValue
                val prefs = PrefsHelper.prefs
                // The number starts empty, so a failed decryption leaves the mobile field blank
                // rather than showing the stored ciphertext.
                var number: String? = ""
                val storedNumber = prefs?.getString("NUMBER", "")
                try {
                    // Decryption uses the key and IV held by PrefsHelper. Any exception, including
                    // one caused by a missing stored value, is swallowed.
                    number = CryptoUtils.decrypt(
                        storedNumber,
                        PrefsHelper.secretKey,
                        PrefsHelper.ivSpec,
                    )
                } catch (e: Exception) {
                    // A number that cannot be decrypted is shown as empty
                }
                numberText.setText(number)
                fragment.binding.tvTypeValue.setText(response.soundboxType())
                // Rental and one-time price go through the same rupee amount format string.
                fragment.binding.tvRentalValue.setText(
                    fragment.resources.getString(R.string.txn_amount_with_rupees, response.monthlyRental())
                )
                fragment.binding.tvOneTimePriceValue.setText(
                    fragment.resources.getString(R.string.txn_amount_with_rupees, response.soundboxOnetimePrice())
                )
            }

            else -> {
                // A null error only cancels the pending poll and shows no dialog.
                val error = value as ErrorDto?
                fragment.pollTask?.let { fragment.handler?.removeCallbacks(it) }
                // Error code 999998 gets the session-expiry dialog, built on the activity with the
                // flag set to true. Every other error shows its own message with the flag false.
                if (error?.errorCode == 999998) {
                    DialogUtils2.showTitledDialog(
                        fragment.requireActivity(),
                        fragment.getString(R.string.msg_session_expire),
                        fragment.getString(R.string.label_hey),
                        true,
                        fragment,
                    )
                } else if (error != null) {
                    // An error whose message is null shows no dialog at all.
                    error.message?.let { msg ->
                        DialogUtils2.showTitledDialog(
                            fragment.requireContext(),
                            msg,
                            fragment.getString(R.string.label_hey),
                            false,
                            fragment,
                        )
                    }
                }
            }
        }
    }
}
