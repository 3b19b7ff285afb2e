/*
 * Applies callback results for the sound box subscription screen, and kind chooses what the input
 * means. With kind 0 the input is a battery and SIM status response, which updates the language,
 * last-updated, network and battery views. Then it either schedules another status request on the
 * fragment's handler or, in the language-change flow, opens language selection. Any other kind
 * treats the input as an ErrorDto: kind 1 logs an analytics event, cancels pending work and shows
 * a dialog, while other kinds only dismiss progress. Every view update goes through
 * fragment.binding, so the binding must be non-null whenever invoke runs.
 */
package app.soundbox.subscription

import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import analytics.AppHelpers
import app.calviren.DispatchRunnable
import app.util4.DateFormatter
import app.util4.DialogUtils2
import com.pridelor.merchant.R
import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.merchant.feature.soundbox.subscription.models.SbBatterySimResponseDto
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.jvm.internal.Lambda

class SubscriptionStatusHandler(
    val fragment: SoundBoxSubscriptionFragment,
    val kind: Int
) : Lambda<Any>(1), Function1<Any?, Any> {

    /**
     * Only kind 1 runs the analytics, cancel and dialog sequence. Every other kind, including 0
     * when called directly, just dismisses the progress indicator and shows nothing.
     */
    fun showError(dto: ErrorDto?) {
        when (kind) {
            1 -> {
                val bundle = AppHelpers.createBundle(
                    "View_Frg_SBox_Subscription_Issue_Dialog",
                    "eventType",
                    "View_Frg_SBox_Subscription_Issue_Dialog", "eventName"
                )
                // The pattern turns spaces and hyphens into underscores. The constant has neither,
                // so s equals the event name already put in the bundle.
                val s = Regex("[ -]").replace("View_Frg_SBox_Subscription_Issue_Dialog", "_")
                bundle.putString("version_name", "25.9.36")
                androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.z(s, bundle)
                // This runs before either dialog branch, so it also happens when dto is null and
                // no dialog follows.
                fragment.cancelPendingRunnable()
                // A null dto compares unequal and falls through to the next check. The
                // session-expired dialog is built on the activity and receives the fragment as its
                // last argument, unlike the plain message dialog, which receives null.
                if (dto?.errorCode == 999998) {
                    DialogUtils2.showTitledDialog(
                        fragment.requireActivity(),
                        fragment.getString(R.string.msg_session_expire),
                        fragment.getString(R.string.label_hey),
                        true,
                        fragment
                    )
                } else if (dto != null) {
                    // Any other error shows its own message text. A null message shows no dialog,
                    // even though cancelPendingRunnable has already run.
                    val message = dto.message
                    if (message != null) {
                        DialogUtils2.showTitledDialog(
                            fragment.requireContext(), message,
                            fragment.getString(R.string.label_hey),
                            false,
                            null
                        )
                    }
                }
            }
            else -> fragment.dismissProgress()
        }
    }

    /**
     * Stops a running AnimationDrawable and clears the background, so a charging animation started
     * by an earlier call does not keep playing once the device is not charging or is offline.
     */
    private fun stopBatteryAnimation() {
        (fragment.binding!!.batteryImage.background as? AnimationDrawable)?.stop()
        fragment.binding!!.batteryImage.background = null
    }

    /**
     * The input is cast to the type that kind expects, so a value of another type throws
     * ClassCastException. Every path returns Unit.
     */
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                val dto = p1 as SbBatterySimResponseDto?
                if (dto != null) {
                    val languageEntity = dto.soundBoxLanguageEntity
                    if (languageEntity != null) {
                        val title = languageEntity.languageTitle
                        // The container, text and selectedLanguageId are set only when a title
                        // exists. Otherwise they keep whatever an earlier call left.
                        if (title != null) {
                            fragment.binding!!.languageContainer.setVisibility(View.VISIBLE)
                            fragment.binding!!.languageText.setText(
                                fragment.resources.getString(
                                    R.string.soundbox_language,
                                    title
                                )
                            )
                            fragment.selectedLanguageId = languageEntity.languageId
                        }
                    }
                    val simInfo = dto.simInfo
                    val deviceStatus = simInfo?.deviceStatus
                    // The device counts as online only when deviceStatus is non-empty and equals
                    // online in any letter case. Null, empty or other values such as offline go to
                    // the red offline branch.
                    if (!deviceStatus.isNullOrEmpty() && dto.simInfo?.deviceStatus.equals(
                            "online",
                            ignoreCase = true
                        )
                    ) {
                        val lastTime = dto.lastUpdatedTime
                        // With no update time the label is hidden. The network and battery texts
                        // are still reset to colorPrimary in case an earlier offline result turned
                        // them red.
                        if (lastTime.isNullOrEmpty()) {
                            fragment.binding!!.updatedTimeText.setVisibility(View.GONE)
                            fragment.binding!!.networkStateText.setTextColor(
                                ContextCompat.getColor(
                                    fragment.requireContext(),
                                    R.color.colorPrimary
                                )
                            )
                            fragment.binding!!.batteryText.setTextColor(
                                ContextCompat.getColor(
                                    fragment.requireContext(),
                                    R.color.colorPrimary
                                )
                            )
                        } else {
                            fragment.binding!!.updatedTimeText.setVisibility(View.VISIBLE)
                            var s: String
                            if (lastTime.isNullOrEmpty()) {
                                s = ""
                            } else {
                                // The time is parsed as day-month-year with a 24-hour clock in the
                                // device's default time zone, then compared with the current time
                                // in milliseconds.
                                try {
                                    val lTime = SimpleDateFormat("dd-MM-yyyy HH:mm:ss")
                                        .parse(lastTime)!!.time
                                    val currTime = Calendar.getInstance().time.time
                                    // A time in the future, or at or before the epoch, yields an
                                    // empty relative time instead of a negative one.
                                    if (lTime > currTime || lTime <= 0L) {
                                        s = ""
                                    } else {
                                        val diff = currTime - lTime
                                        // The buckets use integer division. For example, 45,000 ms
                                        // gives 45 seconds ago, 90,000 gives a minute ago, 150,000
                                        // gives 2 minutes ago, 5,000,000 gives an hour ago,
                                        // 10,000,000 gives 2 hours ago, 100,000,000 gives
                                        // yesterday and 200,000,000 gives 2 days ago.
                                        s = if (diff < 60000L) "${diff / 1000} seconds ago"
                                        else if (diff < 120000L) "a minute ago"
                                        else if (diff < 3600000L) "${diff / 60000} minutes ago"
                                        else if (diff < 7200000L) "an hour ago"
                                        else if (diff < 86400000L) "${diff / 3600000} hours ago"
                                        else if (diff < 172800000L) "yesterday"
                                        else "${diff / 86400000} days ago"
                                    }
                                } catch (e: Exception) {
                                    // A string in another format fails to parse. That failure is
                                    // logged and blanks the relative time rather than stopping the
                                    // rest of the update.
                                    Logger.getLogger(
                                        DateFormatter::class.java.getSimpleName()
                                    )
                                        .log(Level.SEVERE, e.message)
                                    s = ""
                                }
                            }

                            // The label is filled even when s is empty, so only the time part is
                            // missing from the formatted string.
                            fragment.binding!!.updatedTimeText.text = fragment.resources.getString(
                                R.string.updated_time_ago, s
                            )
                            fragment.binding!!.updatedTimeText.setTextColor(
                                ContextCompat.getColor(
                                    fragment.requireContext(),
                                    R.color.colorPrimary
                                )
                            )
                            // Both texts are set back to colorPrimary because the offline branch
                            // paints these same views red.
                            fragment.binding!!.networkStateText.setTextColor(
                                ContextCompat.getColor(
                                    fragment.requireContext(),
                                    R.color.colorPrimary
                                )
                            )
                            fragment.binding!!.batteryText.setTextColor(
                                ContextCompat.getColor(
                                    fragment.requireContext(),
                                    R.color.colorPrimary
                                )
                            )
                        }

                        val netState = dto.simInfo?.networkState
                        var lowerCase: String?
                        if (netState != null) {
                            // The lowercased state is what the user sees. Matching uppercases it
                            // again, so Weak_Signal displays as weak_signal and still selects the
                            // low-signal icon.
                            lowerCase = netState.lowercase(Locale.ROOT)
                        } else {
                            lowerCase = null
                        }
                        if (lowerCase != null) {
                            fragment.binding!!.networkStateText.text = lowerCase
                            val upperCase = lowerCase.uppercase(Locale.ROOT)
                            var icon: Int
                            // A state outside these four keeps the text but leaves whichever
                            // network image was shown before.
                            when (upperCase) {
                                "CONNECTED" -> {
                                    icon = R.drawable.ic_network_state_medium
                                    fragment.binding!!.networkStateImage.setImageDrawable(
                                        ResourcesCompat.getDrawable(
                                            fragment.requireContext().resources,
                                            icon,
                                            null
                                        )
                                    )
                                }
                                "STRONG" -> {
                                    icon = R.drawable.ic_network_state_full
                                    fragment.binding!!.networkStateImage.setImageDrawable(
                                        ResourcesCompat.getDrawable(
                                            fragment.requireContext().resources,
                                            icon,
                                            null
                                        )
                                    )
                                }
                                "WEAK_SIGNAL" -> {
                                    icon = R.drawable.ic_network_state_low
                                    fragment.binding!!.networkStateImage.setImageDrawable(
                                        ResourcesCompat.getDrawable(
                                            fragment.requireContext().resources,
                                            icon,
                                            null
                                        )
                                    )
                                }
                                "DISCONNECTED" -> {
                                    icon = R.drawable.ic_network_state_no
                                    fragment.binding!!.networkStateImage.setImageDrawable(
                                        ResourcesCompat.getDrawable(
                                            fragment.requireContext().resources,
                                            icon,
                                            null
                                        )
                                    )
                                }
                            }
                        }

                        val batteryInfo = dto.batteryInfo
                        // A null batteryInfo or a false or null flag counts as not charging.
                        if (batteryInfo?.deviceOnCharging == true) {
                            fragment.binding!!.batteryText.text =
                                "charging " + dto.batteryInfo?.batteryPercentage + "%"
                            fragment.binding!!.batteryImage
                                .setBackgroundResource(R.drawable.battery_animation)
                            // The battery_animation resource must inflate to an animation-list,
                            // because this cast is unchecked and start needs an AnimationDrawable.
                            val animDrawable = fragment.binding!!.batteryImage.background as AnimationDrawable
                            animDrawable.start()
                        } else {
                            // Any charging animation is cleared first. The background drawable
                            // would otherwise keep running behind the static battery icon set
                            // below.
                            stopBatteryAnimation()
                            fragment.binding!!.batteryText.text =
                                batteryInfo?.batteryLevel?.lowercase(Locale.ROOT) + " " + batteryInfo?.batteryPercentage + "%"
                            val batPer = batteryInfo?.batteryPercentage
                            if (batPer != null) {
                                val percent: Int = batPer.toInt()
                                // Each bucket is inclusive. For example, 60 gives state 3, 20
                                // gives state 2, 19 gives very low, and 0, negative values or
                                // anything above 100 fall through to the empty icon.
                                val batteryIcon =
                                    if (percent == 100) R.drawable.ic_battery_state_full
                                    else if (percent in 75..99) R.drawable.ic_battery_state_4
                                    else if (percent in 50..74) R.drawable.ic_battery_state_3
                                    else if (percent in 20..49) R.drawable.ic_battery_state_2
                                    else if (percent in 1..19) R.drawable.ic_battery_state_very_low
                                    else R.drawable.ic_battery_state_empty

                                fragment.binding!!.batteryImage
                                    .setImageDrawable(
                                        ResourcesCompat.getDrawable(
                                            fragment.requireContext().getResources(),
                                            batteryIcon, null
                                        )
                                    )
                            }
                        }
                    } else {
                        // In the offline state the label shows the offline message in red, and the
                        // network and battery texts are replaced by dashes in red. Any charging
                        // animation is stopped.
                        fragment.binding!!.updatedTimeText.text = fragment.resources
                            .getString(R.string.device_is_offline)
                        fragment.binding!!.updatedTimeText.setVisibility(View.VISIBLE)
                        fragment.binding!!.updatedTimeText.setTextColor(Color.RED)
                        fragment.binding!!.networkStateText.setTextColor(Color.RED)
                        fragment.binding!!.networkStateText.text = "- -"
                        fragment.binding!!.batteryText.setTextColor(Color.RED)
                        fragment.binding!!.batteryText.text = "- -"
                        stopBatteryAnimation()
                    }
                    val whichFlow = fragment.arguments?.getString("whichFlow")
                    // In every flow except the language-change one, another status request is
                    // scheduled from the server interval.
                    if (whichFlow.isNullOrEmpty() || whichFlow != "changeLangInSubscription") {
                        val interval = dto.enquiryInterval
                        if (!interval.isNullOrEmpty()) {
                            // The interval must be a decimal integer string, or toInt throws. For
                            // example, 30 posts the runnable with a 30,000 ms delay, while 0 or a
                            // negative value schedules nothing.
                            val toInt = interval.toInt()
                            if (toInt.toLong() > 0L) {
                                // Poll again after the server-provided interval (in seconds)
                                fragment.runnable = DispatchRunnable(fragment, 5)
                                fragment.handler!!.postDelayed(
                                    fragment.runnable!!, toInt.toLong() * 1000
                                )
                            }
                        }
                    } else {
                        // The argument is removed before opening language selection, so the next
                        // status result goes back to the polling branch instead of reopening the
                        // selector. No further request is scheduled on this path.
                        fragment.arguments?.remove("whichFlow")
                        fragment.openLanguageSelect()
                    }
                }
                return Unit
            }
            1 -> {
                // Kinds 1 and above both reach showError, which checks kind again to decide
                // between the full error sequence and only dismissing progress.
                showError(p1 as ErrorDto?)
                return Unit
            }
            else -> {
                showError(p1 as ErrorDto?)
                return Unit
            }
        }
    }
}
