/*
 * Builds and shows modal AlertDialogs for the onboarding screens: most methods inflate or
 * configure a fresh dialog, fill in its texts, wire its clicks and call show, keeping no state
 * between calls. Dialogs that use AlertDialog's own positive and negative buttons are dismissed by
 * the platform after a click. Those with buttons from an inflated layout either dismiss before
 * their callback or pass the dialog to a DialogInterface.OnClickListener that must dismiss it. The
 * two ViewBindings-based methods check each required view in turn and throw with the resource name
 * of the first one the layout lacks. All methods touch views, so they must run on the main thread.
 */
package com.ralbevex.onboarding.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatSpinner
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.viewbinding.ViewBindings
import observer.BeneficiaryObserver
import app.binding2.FiveLabelBinding
import com.pridelor.merchant.R
import java.util.Locale
import app.log.DialogUtils2

object DialogUtils {

    /**
     * Shows a title-and-description dialog; any exception thrown while building or showing it is
     * logged through DialogUtils2 and swallowed, so the caller gets no signal that nothing
     * appeared.
     */
    fun apbLibAppCustomGenericDialogWthTitle(
        context: Context,
        desc: String,
        title: String,
        okDialogClickListener: OkDialogClickListener,
        showCancelButton: Boolean = false
    ) {
        try {
            // A finishing Activity's window is on its way out, so no dialog is attached to it; a
            // Context that is not an Activity passes this check.
            if ((context as? Activity)?.isFinishing == true) return
            val dialogBuilder = AlertDialog.Builder(context)
            val inflater = LayoutInflater.from(context)
            val dialogView = inflater.inflate(R.layout.promoter_dialog_view, null)
            val tvDesc = dialogView.findViewById<TextView>(R.id.tv_desc)
            val tvTitle = dialogView.findViewById<TextView>(R.id.tv_title)
            tvDesc.text = desc
            tvTitle.visibility = View.VISIBLE
            tvTitle.text = title
            dialogBuilder.setView(dialogView)
            val btnOkay = dialogView.findViewById<TextView>(R.id.btn_okay)
            // The dialog is created before the click handlers so their lambdas can capture and
            // dismiss it.
            val dialog = dialogBuilder.create()
            // OK dismisses first and only then calls okClicked, so the listener can open a
            // follow-up dialog without this one still on screen.
            btnOkay.setOnClickListener {
                dialog.dismiss()
                okDialogClickListener.okClicked()
            }
            val btnCancel = dialogView.findViewById<TextView>(R.id.btnCancel)
            // Cancel only dismisses and never calls okClicked; the builder stays cancelable, so
            // back presses and outside taps also close the dialog without the callback.
            btnCancel.setOnClickListener { dialog.dismiss() }
            // With showCancelButton the buttons become a yes/no pair; uppercasing with Locale.ROOT
            // keeps the labels independent of the device locale, where Turkish rules would turn i
            // into a dotted capital. Without the flag the layout's own labels and cancel
            // visibility are kept.
            if (showCancelButton) {
                btnOkay.text = context.getString(R.string.yes).uppercase(Locale.ROOT)
                btnCancel.text = context.getString(R.string.no).uppercase(Locale.ROOT)
                btnCancel.visibility = View.VISIBLE
            }
            dialog.show()
        } catch (e: Exception) {
            DialogUtils2.logException("DialogUtils", "[EXCEPTION]", e)
        }
    }

    /**
     * Shows a plain message dialog with no callback; it stays cancelable, so OK, back and an
     * outside tap all just close it.
     */
    fun customGenericDialog(context: Context, desc: String, title: String) {
        val dialogBuilder = AlertDialog.Builder(context)
        val inflater = LayoutInflater.from(context)
        val dialogView = inflater.inflate(R.layout.success_dialog_view_onboard, null)
        val tvDesc = dialogView.findViewById<TextView>(R.id.tv_desc)
        val tvTitle = dialogView.findViewById<TextView>(R.id.tv_title)
        tvDesc.text = desc
        tvTitle.visibility = View.VISIBLE
        tvTitle.text = title
        dialogBuilder.setView(dialogView)
        val btnOkay = dialogView.findViewById<TextView>(R.id.btn_okay)
        val dialog = dialogBuilder.create()
        dialog.show()
        // Attaching the listener after show still works because the handler only runs on a later
        // tap.
        btnOkay.setOnClickListener { dialog.dismiss() }
    }

    /**
     * Like customGenericDialog but non-cancelable, so the user can close it only through OK, which
     * dismisses and then calls okClicked.
     */
    fun customGenericDialogWthTitle(
        context: Context,
        desc: String,
        title: String,
        okDialogClickListener: OkDialogClickListener
    ) {
        val dialogBuilder = AlertDialog.Builder(context)
        val inflater = LayoutInflater.from(context)
        val dialogView = inflater.inflate(R.layout.success_dialog_view_onboard, null)
        val tvDesc = dialogView.findViewById<TextView>(R.id.tv_desc)
        val tvTitle = dialogView.findViewById<TextView>(R.id.tv_title)
        tvDesc.text = desc
        tvTitle.visibility = View.VISIBLE
        tvTitle.text = title
        dialogBuilder.setView(dialogView).setCancelable(false)
        val btnOkay = dialogView.findViewById<TextView>(R.id.btn_okay)
        val dialog = dialogBuilder.create()
        btnOkay.setOnClickListener {
            dialog.dismiss()
            okDialogClickListener.okClicked()
        }
        dialog.show()
    }

    /**
     * Uses AlertDialog's built-in positive button, which the platform dismisses after calling
     * listner; back presses are ignored because the dialog is non-cancelable.
     */
    fun okButtonDialog(msg: String, context: Context, listner: DialogInterface.OnClickListener) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle("")
            .setMessage(msg)
            .setPositiveButton(context.getString(R.string.ok_btn), listner)
            .setCancelable(false)
        val alertDialog: AlertDialog = builder.create()
        // show must come first: the message TextView and the positive button are created only when
        // the dialog is shown, so looking them up earlier finds nothing.
        alertDialog.show()
        val view = alertDialog.findViewById<View>(android.R.id.message) as TextView
        // Styling is applied to the live views, overriding the theme's message font and button
        // color for this one dialog.
        view.typeface = (ResourcesCompat.getFont(context, R.font.montserrat_alternates_regular))
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            .setTextColor(ContextCompat.getColor(context, R.color.black))
    }


    /**
     * Custom-layout confirm dialog whose buttons are plain views, not AlertDialog buttons, so
     * nothing is dismissed automatically: listner and listnerCancel receive the dialog and must
     * dismiss it, and since it is non-cancelable it stays on screen until one of them does.
     */
    fun okButtonThemeDialog(
        msg: String,
        title: String,
        context: Context,
        listner: DialogInterface.OnClickListener,
        listnerCancel: DialogInterface.OnClickListener
    ) {
        val dialogBuilder = AlertDialog.Builder(context)
        val inflater = LayoutInflater.from(context)
        val dialogView = inflater.inflate(R.layout.onb_success_dialog_view, null)
        val tvDesc = dialogView.findViewById<TextView>(R.id.tv_desc)
        val tvTitle = dialogView.findViewById<TextView>(R.id.tv_title)
        tvDesc.text = msg
        tvTitle.visibility = View.VISIBLE
        tvTitle.text = title
        dialogBuilder.setView(dialogView)
        dialogBuilder.setCancelable(false)
        val alertDialog: AlertDialog = dialogBuilder.create()
        alertDialog.show()
        val okButton = dialogView.findViewById<TextView>(R.id.btn_okay)
        val cancelButton = dialogView.findViewById<TextView>(R.id.btn_cancel)
        // The cancel button is forced visible here, so this dialog always offers both choices.
        cancelButton.visibility = View.VISIBLE
        okButton.setOnClickListener {
            // BUTTON_POSITIVE and BUTTON_NEGATIVE are passed so one listener object could tell the
            // two taps apart, as with a standard AlertDialog.
            listner.onClick(alertDialog, DialogInterface.BUTTON_POSITIVE)
        }
        cancelButton.setOnClickListener {
            listnerCancel.onClick(alertDialog, DialogInterface.BUTTON_NEGATIVE)
        }
    }

    /**
     * Asks the user to pick a shop from a spinner; the first shopList entry is treated as a prompt
     * rather than a shop, so callers must put a placeholder there. The dialog is non-cancelable
     * and never dismisses itself, so okListener and cancelListener must dismiss it.
     */
    fun okCancelShopListDialog(
        context: Context,
        shopList: ArrayList<String>,
        onItemSelected: (Int) -> Unit,
        okListener: DialogInterface.OnClickListener,
        cancelListener: DialogInterface.OnClickListener
    ) {
        val builder = AlertDialog.Builder(context)
        val rootView =
            LayoutInflater.from(context).inflate(R.layout.udyam_verification_success_dialog, null, false)
        // Binds the layout's views one by one; the first missing one is reported below
        var missingId = R.id.btn_cancel
        val btnCancel = ViewBindings.findChildViewById<Button>(rootView, R.id.btn_cancel)
        if (btnCancel != null) {
            missingId = R.id.btn_confirm
            val btnConfirm = ViewBindings.findChildViewById<Button>(rootView, R.id.btn_confirm)
            if (btnConfirm != null) {
                // The cast runs only after two lookups succeed, so a root that is not a
                // ConstraintLayout throws ClassCastException rather than the missing-view
                // exception.
                val root = rootView as ConstraintLayout
                missingId = R.id.spinner
                val spinner = ViewBindings.findChildViewById<AppCompatSpinner>(rootView, R.id.spinner)
                if (spinner != null) {
                    missingId = R.id.tv_desc
                    val tvDesc = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_desc)
                    if (tvDesc != null) {
                        missingId = R.id.tv_description
                        val tvDescription = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_description)
                        if (tvDescription != null) {
                            missingId = R.id.tv_title
                            val tvTitle = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_title)
                            if (tvTitle != null) {
                                missingId = R.id.tv_yellow_bg
                                val tvYellowBg = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_yellow_bg)
                                if (tvYellowBg != null) {
                                    // binding is kept so the confirm handler reads the spinner
                                    // through it.
                                    val binding = BeneficiaryObserver(
                                        root, btnCancel, btnConfirm, spinner,
                                        tvDesc, tvDescription, tvTitle, tvYellowBg
                                    )
                                    builder.setView(root)
                                    builder.setCancelable(false)
                                    val spinnerAdapter =
                                        ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, shopList)
                                    spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                                    spinner.adapter = spinnerAdapter
                                    val alertDialog: AlertDialog = builder.create()
                                    btnConfirm.setOnClickListener {
                                        val position = binding.spinner.selectedItemPosition
                                        // Position 0 is the prompt, so only later positions count,
                                        // and the callback gets the position minus one: picking
                                        // the third entry, position 2, passes 1. With the prompt
                                        // still selected a toast asks for a shop, okListener is
                                        // not called and the dialog stays open.
                                        if (position > 0) {
                                            onItemSelected(position - 1)
                                            okListener.onClick(alertDialog, DialogInterface.BUTTON_POSITIVE)
                                        } else {
                                            Toast.makeText(
                                                context,
                                                context.getString(R.string.select_correct_shop_name),
                                                Toast.LENGTH_LONG
                                            ).show()
                                        }
                                    }
                                    // Cancel passes BUTTON_NEGATIVE and, unlike confirm, runs
                                    // without checking the selection.
                                    btnCancel.setOnClickListener {
                                        cancelListener.onClick(alertDialog, DialogInterface.BUTTON_NEGATIVE)
                                    }
                                    alertDialog.show()
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns missingId into its full
        // resource name, so the message points at, say, the spinner when only it is absent.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * The OK of a shop list dialog, as the confirm button of okCancelShopListDialog: the shop picked
     * (position 0 being the prompt) goes by name to onShopSelected, then okListener, which must
     * dismiss the dialog, gets the positive button. With the prompt still selected a toast asks for
     * a shop and the dialog stays open.
     */
    fun onShopOkClicked(
        binding: BeneficiaryObserver,
        onShopSelected: (String) -> Unit,
        okListener: DialogInterface.OnClickListener,
        dialog: AlertDialog,
        context: Context,
        view: View?
    ) {
        if (binding.spinner.selectedItemPosition > 0) {
            // Passes the selected item as text, whereas okCancelShopListDialog reports a
            // prompt-adjusted index.
            onShopSelected(binding.spinner.selectedItem.toString())
            okListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
        } else {
            Toast.makeText(context, context.getString(R.string.select_correct_shop_name), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Shows a non-cancelable dialog whose skip button calls btnClickListener with BUTTON_POSITIVE;
     * the listener receives the dialog and must dismiss it.
     */
    fun skipButtonThemeDialog(
        context: Context,
        desc: String?,
        title: String,
        btnTitle: String? = null,
        btnClickListener: DialogInterface.OnClickListener
    ) {
        val builder = AlertDialog.Builder(context)
        val rootView =
            LayoutInflater.from(context).inflate(R.layout.skip_button_dialog_view, null, false)
        // Binds the layout's views one by one; the first missing one is reported below
        var missingId = R.id.btn_cancel
        val btnCancel = ViewBindings.findChildViewById<TextView>(rootView, R.id.btn_cancel)
        if (btnCancel != null) {
            missingId = R.id.btn_skip
            val btnSkip = ViewBindings.findChildViewById<TextView>(rootView, R.id.btn_skip)
            if (btnSkip != null) {
                missingId = R.id.tv_desc
                val tvDesc = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_desc)
                if (tvDesc != null) {
                    missingId = R.id.tv_title
                    val tvTitle = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_title)
                    if (tvTitle != null) {
                        missingId = R.id.tv_yellow_bg
                        val tvYellowBg = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_yellow_bg)
                        if (tvYellowBg != null) {
                            val binding = FiveLabelBinding(
                                rootView as ConstraintLayout, btnCancel, btnSkip, tvDesc, tvTitle, tvYellowBg, 1
                            )
                            tvDesc.text = desc
                            tvTitle.visibility = View.VISIBLE
                            tvTitle.text = title
                            // A null btnTitle leaves the skip button blank, since TextView shows
                            // null text as empty; the layout's own label is not kept as a
                            // fallback.
                            btnSkip.text = btnTitle
                            builder.setCancelable(false)
                            builder.setView(binding.container)
                            val alertDialog: AlertDialog = builder.create()
                            alertDialog.show()
                            btnSkip.setOnClickListener {
                                btnClickListener.onClick(alertDialog, DialogInterface.BUTTON_POSITIVE)
                            }
                            return
                        }
                    }
                }
            }
        }
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Two-button message dialog using AlertDialog's own buttons: btnTitle1 with listener1 becomes
     * positive and btnTitle2 with listener2 negative, and the platform dismisses the dialog after
     * either click. It is returned so the caller can dismiss it from code, since back presses are
     * ignored.
     */
    fun twoButtonDialog(
        msg: String,
        btnTitle1: String,
        context: Context,
        listener1: DialogInterface.OnClickListener,
        btnTitle2: String,
        listener2: DialogInterface.OnClickListener
    ): AlertDialog {
        val builder = AlertDialog.Builder(context)
        builder.setTitle("")
            .setMessage(msg)
            .setPositiveButton(btnTitle1, listener1)
            .setNegativeButton(btnTitle2, listener2)
            .setCancelable(false)

        val alertDialog: AlertDialog = builder.create()
        // Shown before styling, as in okButtonDialog, because the message view and buttons exist
        // only after show.
        alertDialog.show()
        val view = alertDialog.findViewById<View>(android.R.id.message) as TextView
        view.typeface = (ResourcesCompat.getFont(context, R.font.montserrat_alternates_regular))

        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            .setTextColor(ContextCompat.getColor(context, R.color.black))
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            .setTextColor(ContextCompat.getColor(context, R.color.black))
        return alertDialog
    }
}
