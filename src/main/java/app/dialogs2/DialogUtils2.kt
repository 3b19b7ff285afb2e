/*
 * Holds two stateless helpers that report back only through callbacks. The first builds a confirm
 * dialog from a custom layout. Each of its two buttons dismisses the dialog and then calls its own
 * listener. The second runs one on-device ML Kit translation for a single language pair. It closes
 * the translator once the task ends and sends either the translated text or a fixed message to one
 * callback.
 */
package app.dialogs2

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.callback3.CancelDialogClickListener
import app.callback3.OkClickListener
import app.listeners2.ListenerCallback
import com.pridelor.merchant.R
import com.google.mlkit.nl.translate.Translation
import com.google.mlkit.nl.translate.Translator
import com.google.mlkit.nl.translate.TranslatorOptions

object DialogUtils2 {
    fun showDeleteDialog(context: Context, desc: String, okDialogClickListener: OkClickListener, cancelClickListener: CancelDialogClickListener) {
        val alertDialog = AlertDialog.Builder(context)
        val li = LayoutInflater.from(context)
        // Inflated with a null parent, so the dialog gets the view only through setView below.
        val promptsView: View = li.inflate(R.layout.dialog_delete_trusted_device, null)
        val description = promptsView.findViewById<View>(R.id.tv_delete_text) as TextView
        description.text = desc
        alertDialog.setView(promptsView)
        val btnYes = promptsView.findViewById<View>(R.id.btn_dialog_yes) as Button
        val btnNo = promptsView.findViewById<View>(R.id.btn_dialog_no) as Button
        val mAlertDialog = alertDialog.create()
        // A transparent window background lets the layout's own background and shape show instead
        // of the dialog's default frame.
        mAlertDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Both buttons dismiss before calling back, so a listener that opens another dialog or
        // navigates doesn't find this one still showing.
        btnYes.setOnClickListener { view1: View? ->
            mAlertDialog.dismiss()
            okDialogClickListener.okClicked()
        }
        btnNo.setOnClickListener { view1: View? ->
            mAlertDialog.dismiss()
            cancelClickListener.onCancelDialogListener()
        }
        mAlertDialog.show()
    }



    /**
     * Every outcome arrives through eventHandler.onEvent. Success and failure of the translation
     * task come back later. Anything thrown while building the options, getting the client or
     * starting the task is sent at once from the catch block.
     */
    fun translate(context: Context, sourceL: String, targetL: String, text: String, eventHandler: ListenerCallback) {
        try {
            val options: TranslatorOptions = TranslatorOptions.Builder()
                .setSourceLanguage(sourceL)
                .setTargetLanguage(targetL)
                .build()
            val enHiTranslator: Translator = Translation.getClient(options)
            enHiTranslator.translate(text)
                .addOnSuccessListener { s ->
                    enHiTranslator.close()
                    eventHandler.onEvent(s)
                }
                .addOnFailureListener { e ->
                    enHiTranslator.close()
                    eventHandler.onEvent("Error Translating Text")
                }

        } catch (e: java.lang.Exception) {
            eventHandler.onEvent("00000")
        }
    }
}
