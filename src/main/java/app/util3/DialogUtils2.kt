/*
 * Builds blocking AlertDialogs: an error dialog and a two-button dialog that share one custom
 * layout, and a standard confirm dialog with restyled text. The two custom dialogs need an
 * Activity as context, skip showing when it is finishing, and log a failure to show instead of
 * throwing. The confirm dialog shows at once with no such guard. None of the three can be
 * cancelled, so only a button closes them.
 */
package app.util3

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.viewbinding.ViewBindings
import analytics.AppHelpers
import app.binding2.FiveLabelBinding
import app.dialogs.DialogClickListener
import app.ui2.MultiActionClickListener
import com.pridelor.merchant.R

object DialogUtils2 {

      val fitModes = arrayOf("best fit","lookup")

      val strengthLevels = arrayOf("base","accent","case","variant")

      val caseFirstValues = arrayOf("upper","lower","false")

      val usageValues = arrayOf("sort","search")


    /**
     * Fills the error layout's title, description and two button labels; the cancel button passes
     * onPositiveButtonListener to a MultiActionClickListener, while the okay button gets a
     * DialogClickListener built from the dialog alone.
     */
    public fun showErrorDialog(
        context: Context,
        title: String?,
        message: String,
        btnTxtOne: String,
        btnTxtTwo: String,
        onPositiveButtonListener: ErrorDialogCallback
    )
    {
        val  dialogBuilder = AlertDialog.Builder(context)
        val inflater = LayoutInflater.from(context)
        val dialogView: View = inflater.inflate(R.layout.layout_error_dialog_view, null)
        val tvTitle: TextView = dialogView.findViewById(R.id.tv_title)
        val tvDesc: TextView = dialogView.findViewById(R.id.tv_desc)
        val btnCancel: TextView = dialogView.findViewById(R.id.btn_cancel)
        val btnOkay: TextView = dialogView.findViewById(R.id.btn_okay)
        tvTitle.text =title
        tvDesc.text =message
        btnCancel.text = btnTxtOne
        btnOkay.text = btnTxtTwo
        // With cancelling off, back presses and outside taps do nothing, so the two buttons are
        // the only way out.
        dialogBuilder.setCancelable(false)
        dialogBuilder.setView(dialogView)
        val alertDialog: AlertDialog = dialogBuilder.create()
        btnCancel.setOnClickListener(

            MultiActionClickListener(

                18,

                alertDialog,

                onPositiveButtonListener
            )
        )
        btnOkay.setOnClickListener(DialogClickListener(alertDialog, 1))
        try {
            // The cast needs an AppCompatActivity: any other Context throws ClassCastException,
            // the catch below logs it, and the dialog is never shown. A finishing Activity is
            // skipped because its window is going away.
            if (!(context as AppCompatActivity).isFinishing) {
                alertDialog.show()
            }
        } catch (e: Exception) {
            AppHelpers.logError(
                javaClass.simpleName,
                "javaClass.simpleName",e,
                javaClass.simpleName,
                "customErrorDialog"
            )
        }
    }


    /**
     * Uses the same layout as showErrorDialog, but binds it through FiveLabelBinding and fixes the
     * title to "Error"; each button dismisses the dialog before running its own callback.
     */
    fun showTwoButtonDialog(
        context: Context, desc: String, skipTitle: String, onSkipClick: () -> Unit, retryTitle: String,
        onRetryClick: () -> Unit) {
        val dialogBuilder = AlertDialog.Builder(context)
        val dialogView: View = LayoutInflater.from(context).inflate(R.layout.layout_error_dialog_view, null, false)
        // Looks up every child view of the layout and reports the first one that is missing
        val binding: FiveLabelBinding = run {
            // missingId moves forward before each lookup, so the exception names the first absent
            // view in the order cancel, okay, desc, title, yellow background; if only tv_desc is
            // absent, the message names tv_desc.
            var missingId = R.id.btn_cancel
            val btnCancel = ViewBindings.findChildViewById<TextView>(dialogView, R.id.btn_cancel)
            if (btnCancel != null) {
                missingId = R.id.btn_okay
                val btnOkay = ViewBindings.findChildViewById<TextView>(dialogView, R.id.btn_okay)
                if (btnOkay != null) {
                    missingId = R.id.tv_desc
                    val tvDesc = ViewBindings.findChildViewById<TextView>(dialogView, R.id.tv_desc)
                    if (tvDesc != null) {
                        missingId = R.id.tv_title
                        val tvTitle = ViewBindings.findChildViewById<TextView>(dialogView, R.id.tv_title)
                        if (tvTitle != null) {
                            missingId = R.id.tv_yellow_bg
                            val tvYellowBg = ViewBindings.findChildViewById<TextView>(dialogView, R.id.tv_yellow_bg)
                            if (tvYellowBg != null) {
                                // The layout root must be a ConstraintLayout, or this cast throws
                                // ClassCastException.
                                return@run FiveLabelBinding(
                                    dialogView as ConstraintLayout, btnCancel, btnOkay, tvDesc, tvTitle,
                                    tvYellowBg, 0
                                )
                            }
                        }
                    }
                }
            }
            throw NullPointerException(
                "Missing required view with ID: " + dialogView.resources.getResourceName(missingId)
            )
        }

        val title = "Error"

        binding.labelFour.text = title
        binding.labelThree.text = desc
        binding.labelOne.text = skipTitle
        binding.labelTwo.text = retryTitle

        dialogBuilder.setCancelable(false)
        dialogBuilder.setView(binding.root)
        val dialog: AlertDialog = dialogBuilder.create()
        binding.labelOne.setOnClickListener(DialogButtonClickListener(dialog, onSkipClick, 0))
        binding.labelTwo.setOnClickListener(DialogButtonClickListener(dialog, onRetryClick, 1))
        try {
            if (!(context as AppCompatActivity).isFinishing) {
                dialog.show()
            }
        } catch (e: Exception) {
            AppHelpers.logError(
                javaClass.simpleName, "javaClass.simpleName", e,
                javaClass.simpleName, "twoButtonCustomDialog")
        }
    }

    /**
     * Standard AlertDialog with a positive and a negative button; unlike the other two methods, it
     * neither casts the context nor checks isFinishing.
     */
    fun showConfirmDialog(
        title: String?, message: String, btnTxtOne: String, context: Context,
        onPositiveButtonListener: DialogInterface.OnClickListener, btnTxtTwo: String, onNegativeButtonListener: DialogInterface.OnClickListener
    ) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(title).setMessage(message).setPositiveButton(btnTxtOne, onPositiveButtonListener)
            .setNegativeButton(btnTxtTwo, onNegativeButtonListener).setCancelable(false)
        val dialog = builder.create()
        // show() must come before the lookups below, because the message view and the buttons are
        // created when the dialog is first shown, and earlier lookups would return null.
        dialog.show()
        // The message text gets the app font, and both button labels are then set to black.
        val text: TextView = dialog.findViewById(android.R.id.message)
        text.typeface =
            ResourcesCompat.getFont(context, R.font.montserrat_alternates_regular)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.black))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.black))
    }
}
