/*
 * Handles clicks on the add-document screen, choosing its action by the integer given at
 * construction: 0 clears the picked file and header, 1 validates the dynamic fields and starts the
 * upload, 2 validates and opens the system document picker, and any other value closes the screen.
 * The listener keeps no state of its own and reads and writes fields of the parent fragment. An
 * upload goes ahead only when a document type is chosen and errorMessages is empty after
 * validateFields has run.
 */
package app.profile.ui

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.pridelor.merchant.R
import com.google.android.material.textfield.TextInputLayout
import io.reactivex.internal.operators.single.SingleCreate
import reactive.DeferredResult
import app.dispatch2.RequestDispatcher
import com.garnerex.retailer.core.customview.RegularEditText
import app.upload.viewmodel.DocumentResponseDispatcher

class UploadClickListener(
    private val parent: AddNewDocumentFragment,
    private val i: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (i) {
            0 -> {
                // Hides the header and blanks fileName and both text views, then passes the
                // current document-number text to validateDocNumber.
                parent.binding.rlHeaderMain.visibility = View.GONE
                parent.fileName = ""
                parent.binding.tvEmptyView.text = ""
                parent.binding.tvFromDate.text = ""
                parent.validateDocNumber((parent.binding.llHeaderInnerTopFields as RegularEditText).text.toString())
            }

            1 -> {
                //Upload the document
                if (parent.selectedDocType == 0) {
                    // A selectedDocType of 0 stops the upload here with an error toast, so nothing
                    // is validated or sent.
                    AppUtil.showErrorToast(parent.getString(R.string.select_doc_type_empty))
                } else {
                    parent.validateFields(parent.inputLayout)
                    // documentFields is cleared on every upload tap, so entries from an earlier
                    // tap do not carry over.
                    parent.documentFields.clear()
                    // Only TextInputLayout children are visited. Each must contain a view with id
                    // et_dynamic, because a null from findViewById fails when it is assigned to
                    // the non-null EditText.
                    for (i in 0 until parent.inputLayout.childCount) {
                        if (parent.inputLayout.getChildAt(i) is TextInputLayout) {
                            val textInputLayout = parent.inputLayout.getChildAt(i) as TextInputLayout
                            val editText: EditText =
                                textInputLayout.findViewById(R.id.et_dynamic)
                            editText.text.toString().trim()

                            val matchedObj = parent.attachments.find {
                                (it as? View)?.id == textInputLayout.id
                            }
                        }
                    }

                    // When errorMessages is not empty, nothing is sent and no progress dialog
                    // appears.
                    if (parent.errorMessages.isEmpty()) {
                        // The progress dialog stays up until DialogUtil.dismissProgress is called,
                        // which UploadResultCallback does.
                        DialogUtil.showProgress(parent.context)
                        val viewModel = parent.viewModel
                        val uploadFile = parent.file
                        val repository = viewModel.state
                        // Nothing runs until subscribe is called on the next line. The result goes
                        // to DocumentResponseDispatcher along with the view model.
                        val request: DeferredResult = SingleCreate(RequestDispatcher(12, uploadFile, repository))
                        request.subscribe(DocumentResponseDispatcher(viewModel, 3))
                    }
                }
            }

            2 -> {

                // With no document type chosen, the header is hidden and errorMessages is shown as
                // a toast instead of opening the picker.
                if (parent.selectedDocType == 0) {
                    parent.binding.rlHeaderMain.visibility = View.GONE
                    AppUtil.showErrorToast(parent.errorMessages)
                } else {
                    // A blank document number sets errorMessages as the error on
                    // inputLayoutMobileNo, and a non-blank one resets that error to an empty
                    // string. The picker opens in both cases.
                    if ((parent.binding.llHeaderInnerTopFields as RegularEditText).text.toString().trim()
                            .isEmpty()
                    ) {
                        (parent.binding.inputLayoutMobileNo as TextInputLayout).error = parent.errorMessages
                    } else {
                        (parent.binding.inputLayoutMobileNo as TextInputLayout).error = ""
                    }
                    parent.validateFields(parent.inputLayout)
                    val chooseFile = Intent(Intent.ACTION_OPEN_DOCUMENT)
                    chooseFile.addCategory(Intent.CATEGORY_OPENABLE)
                    chooseFile.type = "*/*"
                    chooseFile.putExtra(Intent.EXTRA_MIME_TYPES, parent.acceptableFormateList.toTypedArray())
                    parent.filePickerLauncher.launch(chooseFile)
                }
            }

            else -> {
                // Any value other than 0, 1 or 2 pops the fragment back stack and leaves this
                // screen.
                parent.parentFragmentManager.popBackStack()
            }
        }
    }
}
