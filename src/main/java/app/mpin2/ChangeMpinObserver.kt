/*
 * Handles the change-mPIN view model's results for ChangeMpinFragment: kind 0 handles a success
 * and any other kind handles an error. Both paths first dismiss the fragment's progress indicator,
 * then show a dialog that reports back to the fragment.
 */
package app.mpin2

import android.os.Bundle
import androidx.lifecycle.Observer
import app.api.request.ResponseDispatcher
import app.core.AppContextHolder
import app.util4.DialogUtils2
import com.pridelor.merchant.R
import com.pridelor.merchant.core.models.ErrorDto
import com.google.firebase.analytics.FirebaseAnalytics

class ChangeMpinObserver(val owner: ChangeMpinFragment, val kind: Int) : Observer<Any?> {
    override fun onChanged(it: Any?) {
        when (kind) {
            0 -> {
                val it = it as String?
                owner.dismissProgress()
                owner.activity?.let { act->
                    val msg: String = owner.resources.getString(R.string.change_mpin_succes_msg)
                    // Shown only while the fragment has an activity. A ResponseDispatcher built
                    // with the fragment handles the dialog's button.
                    DialogUtils2.showCustomDialogWithIcon(
                        act,
                        "success!",
                        msg,
                        R.drawable.ic_success_round_tick,
                        ResponseDispatcher(owner, 0)
                    )
                }
            }

            else -> {
                val errorDto = it as ErrorDto?

                // Track Event
                val eventName = "View_Mpin_FrgChangePin_PinIssue_Toast"
                // The error event is logged before any other handling, so it is recorded even if a
                // later step throws.
                val bundle = Bundle()
                val loggedName = eventName.replace(Regex("[ -]"), "_")
                bundle.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent(loggedName, bundle)

                owner.dismissProgress()


                // A null error value throws here. The listed codes get the dialog with an icon
                // slot, passed as null, and every other code gets the titled dialog. Both paths
                // first call showError, where a null message becomes the text "null". The dialogs
                // are skipped when the message is null or the fragment has no context.
                errorDto!!.let { errorDto1->
                    if (errorDto1.errorCode != 99146 && errorDto1.errorCode != 99146 && errorDto1.errorCode != 9015 && errorDto1.errorCode != 78046 && errorDto1.errorCode != 999998) {
                        owner.showError(errorDto1.message.toString(), owner.getString(R.string.change_mpin_title))
                        owner.context?.let { context->
                            errorDto1.message?.let { message->
                                DialogUtils2.showTitledDialog(
                                    context,
                                    message,
                                    owner.getString(R.string.error_dialog_title),
                                    false,
                                    owner
                                )
                            }
                        }
                    } else {
                        owner.showError(errorDto1.message.toString(), owner.getString(R.string.change_mpin_title))
                        owner.context?.let { context->
                            errorDto1.message?.let { message->
                                DialogUtils2.showCustomDialogWithIcon(
                                    context,
                                    owner.getString(R.string.error_dialog_title),
                                    message,
                                    null,
                                    owner
                                )
                            }
                        }
                    }
                }
            }
        }

    }
}
