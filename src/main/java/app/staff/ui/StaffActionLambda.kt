/*
 * Runs the staff screen's follow-up actions for one action stream, chosen by kind when the
 * instance is made. Kinds 0 to 2 treat the value as a nullable ErrorDto and pass it to
 * handleError. handleError logs an analytics event, dismisses the fragment's progress and then
 * informs the user through a toast or a titled dialog. Kinds 1 and 2 also show the empty state.
 * Any other kind treats the value as a StaffMemberModel and asks for confirmation, handing the
 * record to the dialog's yes handler.
 */
package app.staff.ui

import app.core.AppContextHolder
import android.graphics.Typeface
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.widget.Toast
import analytics.AppHelpers
import app.lormezo.DialogClickHandler
import app.dialog.DialogClickListener
import app.util4.DialogUtils2
import com.pridelor.merchant.R
import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.merchant.feature.staff.model.StaffMemberModel
import com.google.firebase.analytics.FirebaseAnalytics

class StaffActionLambda(
    val fragment: StaffFragment,
    val kind: Int
) : Function1<Any?, Unit> {

    /**
     * The kind seen here is only 0, 1 or 2, since invoke calls this for just those kinds. Kind 2
     * therefore falls into the else branch.
     */
    fun handleError(dto: ErrorDto?) {
        when (kind) {
            0 -> {
                // Disabling a staff member failed
                val firebaseAnalytics = FirebaseAnalytics.getInstance(AppContextHolder.getAppContext())
                val eventName = "View_Staff_FrgStaff_DisableStaffIssu_Tst"
                firebaseAnalytics.logEvent(
                    Regex("[ -]").replace(eventName, "_"),
                    AppHelpers.createBundle(eventName, "eventType", eventName, "eventName").apply {
                        putString("version_name", "25.9.36")
                    }
                )
                fragment.dismissProgress()
                // A null dto or a null message only dismisses progress. No toast is shown once the
                // fragment has lost its context.
                if (dto != null) {
                    dto.message?.let { msg ->
                        fragment.context?.let { ctx -> Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show() }
                    }
                }
            }
            1 -> {
                // Removing a staff member failed
                val firebaseAnalytics = FirebaseAnalytics.getInstance(AppContextHolder.getAppContext())
                val eventName = "View_Staff_FrgStaff_StaffIssue_Toast"
                firebaseAnalytics.logEvent(
                    Regex("[ -]").replace(eventName, "_"),
                    AppHelpers.createBundle(eventName, "eventType", eventName, "eventName").apply {
                        putString("version_name", "25.9.36")
                    }
                )
                fragment.dismissProgress()
                dto!!.message?.let { msg ->
                    fragment.context?.let { ctx -> Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show() }
                }

                // The empty state is shown after the toast, whatever the dto held.
                fragment.showEmptyState()
            }
            else -> {
                // Loading the staff list failed
                val firebaseAnalytics = FirebaseAnalytics.getInstance(AppContextHolder.getAppContext())
                val eventName = "View_Staff_FrgStaff_StaffIssue_Toast"
                firebaseAnalytics.logEvent(
                    Regex("[ -]").replace(eventName, "_"),
                    AppHelpers.createBundle(eventName, "eventType", eventName, "eventName").apply {
                        putString("version_name", "25.9.36")
                    }
                )
                // Progress and the empty state are settled before the dialog is chosen, so every
                // outcome below starts from the same screen state.
                fragment.dismissProgress()
                fragment.showEmptyState()
                // The code is matched through its text, whether it came as a number or a string. For
                // a null dto every test fails, so the generic something-went-wrong dialog with the
                // error title is shown.
                if (dto?.errorCode.toString() in listOf("99146", "99105", "78046", "1117", "7866", "65006", "999999")) {
                    dto?.message?.let { msg ->
                        DialogUtils2.showTitledDialog(
                            fragment.requireActivity(),
                            msg, fragment.getString(R.string.label_hey), false, fragment
                        )
                    }
                } else if (dto?.errorCode == 999998) {
                    DialogUtils2.showTitledDialog(
                        fragment.requireActivity(),
                        fragment.getString(R.string.msg_session_expire),
                        fragment.getString(R.string.label_hey),
                        true,
                        fragment
                    )
                } else if (dto != null) {
                    // A dto whose message is null shows nothing, unlike the null-dto case below,
                    // which still gets a generic dialog.
                    dto.message?.let { msg ->
                        DialogUtils2.showTitledDialog(
                            fragment.requireActivity(), msg,
                            fragment.getString(R.string.label_hey), false, fragment
                        )
                    }
                } else {
                    DialogUtils2.showTitledDialog(
                        fragment.requireActivity(),
                        fragment.getString(R.string.something_went_wrong),
                        fragment.getString(R.string.error),
                        false,
                        fragment
                    )
                }
            }
        }
    }

    /**
     * Each branch ends in Unit explicitly, so the when expression has the Unit type that Function1
     * requires.
     */
    override fun invoke(value: Any?): Unit = when (kind) {
        0 -> {
            handleError(value as ErrorDto?)
            Unit
        }
        1 -> {
            handleError(value as ErrorDto?)
            Unit
        }
        2 -> {
            handleError(value as ErrorDto?)
            Unit
        }
        else -> {
            // Ask for confirmation before removing a staff member
            val record = value as StaffMemberModel
            // If the fragment has no context, no dialog is shown and no click event is logged.
            val context = fragment.context
            if (context != null) {
                val builder = SpannableStringBuilder(fragment.getString(R.string.do_you_want_to_remove))
                val boldSpan = StyleSpan(Typeface.BOLD)
                // start is taken before the name is appended, so the bold span covers only the
                // name. With a 20-character prompt and a 4-character name the span runs from 20 to
                // 24. INCLUSIVE_EXCLUSIVE keeps the space and trailing text appended after it
                // plain.
                val start = builder.length
                builder.append(record.name)
                builder.setSpan(boldSpan, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                val message = builder.append(" ").append(fragment.getString(R.string.from_the_staff))
                // The record and the fragment go to the yes handler, and this method removes
                // nothing itself. The no side gets its own listener.
                DialogUtils2.showSpannableYesNoDialog(
                    message,
                    fragment.getString(R.string.yes),
                    context,
                    DialogClickHandler(4, fragment, record),
                    fragment.getString(R.string.no),
                    DialogClickListener(18)
                )
                // The click event is logged only after the dialog is shown. It is passed to z
                // rather than straight to FirebaseAnalytics, but with the same underscore
                // formatting and version_name.
                val eventName = "Click_FrgStaff_Show_Dialog"
                val bundle = AppHelpers.createBundle(eventName, "eventType", eventName, "eventName")
                val formattedName = Regex("[ -]").replace(eventName, "_")
                bundle.putString("version_name", "25.9.36")
                androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.z(formattedName, bundle)
            }
            Unit
        }
    }
}
