/*
 * Builds and shows the app's alert dialogs from a Context. There are system-styled message dialogs
 * with one or two buttons, and custom dialogs inflated from layouts with a description, a title
 * and an optional icon. The custom dialogs wire their button to DialogOkClickListener,
 * DialogOkCancelClickListener or ClickHandler, and the first two dismiss the dialog before calling
 * the caller's listener. The custom variants cast the context to AppCompatActivity and show only
 * while it is not finishing; all but createSuccessDialog log any exception from that step through
 * AppHelpers. The system-styled dialogs are shown before their message view and buttons are
 * restyled.
 */
package app.util4

import analytics.AppHelpers
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import app.api.request.ResponseDispatcher
import app.clicks.ClickHandler
import app.dialog.DialogClickListener
import com.pridelor.merchant.R
import listener.ConfirmListener
import listener.OkClickListener

/**
 * Declares no instance members; all behaviour lives in the companion object's static functions.
 */
class DialogUtils2 {

    companion object {
        @JvmField
        val primary = DialogUtils2()
        @JvmField
        val secondary = DialogUtils2()
        @JvmField
        val tertiary = DialogUtils2()
        @JvmField
        val quaternary = DialogUtils2()
        @JvmField
        val quinary = DialogUtils2()
        @JvmField
        val senary = DialogUtils2()
        @JvmField
        val septenary = DialogUtils2()
        @JvmField
        val octonary = DialogUtils2()

        /**
         * Shows a non-cancelable dialog with a single OK button whose click goes to listner. A
         * standard AlertDialog button also dismisses the dialog after its listener runs.
         */
        @JvmStatic
        fun showOkDialog(msg: String, context: Context, listner: DialogInterface.OnClickListener) {
            val builder = AlertDialog.Builder(context)
            builder.setTitle("")
                    .setMessage(msg)
                    .setPositiveButton(context.getString(R.string.ok_btn), listner)
                    .setCancelable(false)

            // show() comes before the lookups below because the message view and buttons are built
            // as part of showing. Before that, findViewById and getButton can return null.
            val dialog = builder.create()
            dialog.show()

            val messageText = dialog.findViewById<TextView>(android.R.id.message)
            messageText.typeface = ResourcesCompat.getFont(
                    context,
                    R.font.montserrat_alternates_regular
            )

            dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                    .setTextColor(ContextCompat.getColor(context, R.color.black))
        }

        /**
         * Forwards unchanged to showTitledDialogNotCancelable, so back press and outside touch
         * can't close the dialog whatever cancelable is. Here cancelable only picks which
         * ConfirmListener callback the button fires.
         */
        @JvmStatic
        fun showTitledDialog(
            context: Context,
            desc: String,
            title: String,
            cancelable: Boolean,
            okDialogClickListener: ConfirmListener?
        ) {
            showTitledDialogNotCancelable(
                context,
                desc,
                title,
                cancelable,
                okDialogClickListener
            )
        }

        /**
         * Inflates the onboarding layout with a fixed title and the given description. It shows
         * the dialog if the activity isn't finishing and returns it either way, so the caller can
         * dismiss it later. The context must be an AppCompatActivity: the cast here is outside any
         * try, so another Context type throws ClassCastException before the listener is attached.
         * No setCancelable call is made, so back press or outside touch can close the dialog
         * without a button click.
         */
        @JvmStatic
        fun createSuccessDialog(
            context: Context,
            desc: String,
            okDialogClickListener: ConfirmListener
        ): AlertDialog {

            val builder = AlertDialog.Builder(context)
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(R.layout.success_dialog_view_onboard, null)

            val tvDesc = view.findViewById<TextView>(R.id.tv_desc)
            val tvTitle = view.findViewById<TextView>(R.id.tv_title)

            tvDesc.text = desc
            tvTitle.visibility = View.VISIBLE
            tvTitle.text = "hey!"
            builder.setView(view)
            val btnOkay = view.findViewById<TextView>(R.id.btn_okay)
            val dialog = builder.create()

            if ((context as AppCompatActivity).isFinishing.not()) {
                dialog.show()
            }
            // Attached after show(). The button already belongs to the dialog's view, so clicks
            // that arrive later still reach this listener.
            btnOkay.setOnClickListener(
                ClickHandler(
                    17,
                    dialog,
                    okDialogClickListener
                )
            )

            return dialog
        }

        /**
         * Uses the same layout as createSuccessDialog but with the caller's title. The dialog
         * itself is always non-cancelable. The cancelable argument goes to
         * DialogOkCancelClickListener with kind 0, so the button calls cancelClicked when it is
         * true and okClicked when it is false. A null listener only dismisses the dialog.
         */
        @JvmStatic
        fun showTitledDialogNotCancelable(
            context: Context,
            desc: String,
            title: String,
            cancelable: Boolean,
            okDialogClickListener: ConfirmListener?
        ) {
            val builder = AlertDialog.Builder(context)
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(R.layout.success_dialog_view_onboard, null)

            val tvDesc = view.findViewById<TextView>(R.id.tv_desc)
            val tvTitle = view.findViewById<TextView>(R.id.tv_title)

            tvDesc.text = desc
            tvTitle.visibility = View.VISIBLE
            tvTitle.text = title
            builder.setView(view)
            val btnOkay = view.findViewById<TextView>(R.id.btn_okay)
            val dialog = builder.setCancelable(false).create()

            btnOkay.setOnClickListener(
                DialogOkCancelClickListener(
                    dialog, cancelable, okDialogClickListener, 0
                )
            )

            // The AppCompatActivity cast is inside the try. A context of another type is therefore
            // logged, and the dialog is not shown.
            try {
                if ((context as AppCompatActivity).isFinishing.not()) {
                    dialog.show()
                }
            } catch (e: Exception) {
                AppHelpers.logError(
                    DialogUtils2::class.java.simpleName,
                    "javaClass.simpleName",
                    e,
                    DialogUtils2::class.java.simpleName,
                    "customGenericDialogWthTitle"
                )
            }


        }

        /**
         * Description-only use of the onboarding layout; tv_title keeps whatever the layout
         * defines. No setCancelable call is made, so back press or outside touch can close the
         * dialog without calling okDialogClickListener.
         */
        @JvmStatic
        fun showCustomDialog(
            context: Context,
            desc: String,
            okDialogClickListener: OkClickListener
        ) {
            val builder = AlertDialog.Builder(context)
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(R.layout.success_dialog_view_onboard, null)

            val tvDesc = view.findViewById<TextView>(R.id.tv_desc)
            tvDesc.text = desc
            builder.setView(view)
            val btnOkay = view.findViewById<TextView>(R.id.btn_okay)
            val dialog = builder.create()
            // Kind 1 behaves exactly like the other kinds in DialogOkClickListener: dismiss, then
            // okClicked.
            btnOkay.setOnClickListener(
                DialogOkClickListener(
                    dialog, okDialogClickListener, 1
                )
            )

            try {
                if ((context as AppCompatActivity).isFinishing.not()) {
                    dialog.show()
                }
            } catch (e: java.lang.Exception) {
                AppHelpers.logError(
                    DialogUtils2::class.java.simpleName,
                    "javaClass.simpleName",
                    e,
                    DialogUtils2::class.java.simpleName,
                    "customGenericDialog"
                )
            }


        }

        /**
         * Uses the image layout. icon is a drawable resource id; it is set on imgIcon and made
         * visible only when non-null, and otherwise imgIcon keeps the visibility its layout
         * defines.
         */
        @JvmStatic
        fun showCustomDialogWithIcon(
            context: Context,
            title: String,
            desc: String,
            icon: Int?,
            okDialogClickListener: OkClickListener
        ) {
            val builder = AlertDialog.Builder(context)
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(R.layout.layout_custom_dialog_with_image, null)

            val tvDesc = view.findViewById<TextView>(R.id.tv_desc)
            if (icon != null) {
                view.findViewById<ImageView>(R.id.imgIcon).setImageResource(icon)
                view.findViewById<ImageView>(R.id.imgIcon).visibility = View.VISIBLE
            }

            view.findViewById<TextView>(R.id.tv_title).text = title
            tvDesc.text = desc
            builder.setView(view)
            val btnOkay = view.findViewById<TextView>(R.id.btn_okay)
            var dialog = builder.create()
            // Non-cancelable, so the OK button is the only way to close this dialog.
            dialog.setCancelable(false)
            // Clears the window's default background so that only the inflated layout's own
            // drawing shows around the content.
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            btnOkay.setOnClickListener(
                DialogOkClickListener(
                    dialog, okDialogClickListener, 0
                )
            )

            try {
                if ((context as AppCompatActivity).isFinishing.not()) {
                    dialog.show()
                }
            } catch (e: java.lang.Exception) {
                AppHelpers.logError(
                    DialogUtils2::class.java.simpleName,
                    "javaClass.simpleName",
                    e,
                    DialogUtils2::class.java.simpleName,
                    "customGenericDialogWithIcon"
                )
            }


        }

        /**
         * Matches showCustomDialogWithIcon, except that the button label comes from buttonText and
         * the context is typed FragmentActivity. It is still cast to AppCompatActivity inside the
         * try, so a FragmentActivity of another kind is caught and logged, and no dialog is shown.
         */
        @JvmStatic
        fun showCustomDialogWithIconAndButton(
            context: FragmentActivity,
            title: String,
            desc: String,
            icon: Int?,
            buttonText: String,
            okDialogClickListener: OkClickListener
        ) {
            val builder = AlertDialog.Builder(context)
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(R.layout.layout_custom_dialog_with_image, null)

            val tvDesc = view.findViewById<TextView>(R.id.tv_desc)
            if (icon != null) {
                view.findViewById<ImageView>(R.id.imgIcon).setImageResource(icon)
                view.findViewById<ImageView>(R.id.imgIcon).visibility = View.VISIBLE
            }

            view.findViewById<TextView>(R.id.tv_title).text = title
            tvDesc.text = desc
            builder.setView(view)
            val btnOkay = view.findViewById<TextView>(R.id.btn_okay)
            btnOkay.text = buttonText
            var dialog = builder.create()
            dialog.setCancelable(false)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            btnOkay.setOnClickListener(
                DialogOkClickListener(
                    dialog, okDialogClickListener, 2
                )
            )

            try {
                if ((context as AppCompatActivity).isFinishing.not()) {
                    dialog.show()
                }
            } catch (e: java.lang.Exception) {
                AppHelpers.logError(
                    DialogUtils2::class.java.simpleName,
                    "javaClass.simpleName",
                    e,
                    DialogUtils2::class.java.simpleName,
                    "customGenericDialogWithIcon"
                )
            }


        }
        
        /**
         * Two-button system dialog. btnTitle1 and listener1 become the positive button, and
         * btnTitle2 and listener2 the negative one. Because it is non-cancelable, the user must
         * press one of the two buttons, and that button then dismisses the dialog.
         */
        @JvmStatic
        fun showYesNoDialog(
            msg: String,
            btnTitle1: String,
            context: Context,
            listener1: DialogInterface.OnClickListener,
            btnTitle2: String,
            listener2: DialogInterface.OnClickListener
        ) {
            val builder = AlertDialog.Builder(context)
            builder.setTitle("")
                .setMessage(msg)
                .setPositiveButton(btnTitle1, listener1)
                .setNegativeButton(btnTitle2, listener2)
                .setCancelable(false)
            
            val dialog = builder.create()
            dialog.show()
            
            val messageText = dialog.findViewById<TextView>(android.R.id.message)
            messageText.typeface = ResourcesCompat.getFont(
                context,
                R.font.montserrat_alternates_regular
            )

            // Both buttons exist only after show(), so they are recoloured here, once the dialog
            // is visible.
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                .setTextColor(ContextCompat.getColor(context, R.color.black))

            dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setTextColor(ContextCompat.getColor(context, R.color.black))
        }

        /**
         * Same flow as showYesNoDialog, but the message is a SpannableStringBuilder, so its
         * styling spans reach the message view. listener2 is a DialogClickListener passed as the
         * negative button's DialogInterface.OnClickListener.
         */
        @JvmStatic
        fun showSpannableYesNoDialog(
            msg: SpannableStringBuilder,
            btnTitle1: String,
            context: Context,
            listener1: DialogInterface.OnClickListener,
            btnTitle2: String,
            listener2: DialogClickListener
        ) {
            val builder = AlertDialog.Builder(context)
            builder.setTitle("")
                .setMessage(msg)
                .setPositiveButton(btnTitle1, listener1)
                .setNegativeButton(btnTitle2, listener2)
                .setCancelable(false)

            val dialog = builder.create()
            dialog.show()

            val messageText = dialog.findViewById<TextView>(android.R.id.message)
            messageText.typeface = ResourcesCompat.getFont(
                context,
                R.font.montserrat_alternates_regular
            )

            // Negative and positive buttons are recoloured after show() for the same reason as in
            // showYesNoDialog.
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                .setTextColor(ContextCompat.getColor(context, R.color.black))

            dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setTextColor(ContextCompat.getColor(context, R.color.black))
        }

        
    }


}
