/*
 * Delivers the outcome of the help request to HelpActivity: type 0 submits the value as the FAQ
 * section list, while any other type treats it as an ErrorDto, shows it and, when it has a
 * message, logs an analytics event and toasts that message. Every path dismisses the progress
 * indicator.
 */
package app.faq

import android.os.Bundle
import android.widget.Toast
import app.core.AppContextHolder
import com.garnerex.utilities.ui.help.HelpActivity
import com.pridelor.merchant.R
import com.pridelor.merchant.core.models.ErrorDto
import com.google.firebase.analytics.FirebaseAnalytics
import help.HelpDto

class HelpDataCallback(private val activity: HelpActivity, private val type: Int) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                // A null list keeps the adapter's current rows.
                val data = value as List<HelpDto>?
                data?.let {
                    activity.adapter.submitList(data)
                }
                activity.dismissProgress()
            }
            else -> {
                val error = value as ErrorDto
                activity.showError(
                    error.message.toString(),
                    activity.getString(R.string.help_and_support)
                )
                // showError above still runs when message is null, receiving the string "null".
                error.message?.let {
                    val bundle = Bundle()
                    val eventName = "View_Help_ActHelp_HelpDataIssue_Toast".replace(Regex("[ -]"), "_")
                    bundle.putString("version_name", "25.9.36")
                    FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent(eventName, bundle)
                    Toast.makeText(activity, it, Toast.LENGTH_LONG).show()
                }
                activity.dismissProgress()
            }
        }
    }
}
