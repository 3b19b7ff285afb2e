/*
 * Screen for adding a document. It inflates a layout, looks up each required child view by ID into
 * a TransactionSearchBinding, then uses that binding for input validation and view-model wiring.
 * onCreateView must run before onViewCreated, validateDocNumber or validateFields, since all three
 * read the lateinit binding. onViewCreated attaches listeners, starts a single request built from
 * the view model's state, and observes four view-model LiveData streams tied to the view
 * lifecycle. Validation shares state through fields: fileName decides whether a valid number
 * enables a control, and errorMessages supplies the text for empty required inputs.
 */
package app.profile.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import app.jalronex.ObserverFunctionAdapter
import app.binding.TransactionSearchBinding
import app.syrolio.FragmentResultHandler
import app.mcash.emitter.RetailerRequestSubscriber
import app.merchant.validation.InputValidationWatcher
import app.upload.viewmodel.DocumentResponseDispatcher
import app.upload.viewmodel.DocumentViewModel
import app.util.CommonUtils2
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.garnerex.retailer.core.customview.BoldTextView
import com.garnerex.retailer.core.customview.RegularEditText
import com.garnerex.retailer.core.customview.RegulerTextView
import com.garnerex.retailer.feature.myprofile.model.response.UploadedDocResponse
import com.pridelor.merchant.R
import com.google.android.material.textfield.TextInputLayout
import java.io.File
import io.reactivex.Single

class AddNewDocumentFragment : BaseEventFragment() {

    /**
     * viewModels() scopes the instance to this fragment, so it survives configuration changes and
     * is cleared when the fragment is finally destroyed.
     */
    val viewModel: DocumentViewModel by viewModels()

    var selectedDocType : Int = 0
    var file: File? = null
    /**
     * Neither onCreateView nor onViewCreated assigns it. validateDocNumber checks isInitialized
     * before reading it, and any other read before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fileName: String
    /**
     * Assigned in onViewCreated from binding.spnTransType. Inside validateFields a parameter with
     * the same name shadows it.
     */
    lateinit var inputLayout: LinearLayoutCompat

    val documentFields = ArrayList<String>()
    val attachments = ArrayList<Any>()
    // The MIME types the file picker offers; empty, any file can be picked.
    val acceptableFormateList = ArrayList<String>()

    /**
     * validateFields reads this for every empty mandatory field and for the empty top field, so it
     * must be assigned before that call or the read throws.
     */
    lateinit var errorMessages: String

    /**
     * Built in onCreateView; any use before the view exists throws because the property is
     * lateinit.
     */
    lateinit var binding : TransactionSearchBinding

    companion object{
        const val DEFAULT_STATE = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        val v = inflater.inflate(R.layout.fragment_add_new_document, container, false)

        // Reports the first view of the layout that could not be found
        fun missingView(id: Int): NullPointerException =
            NullPointerException("Missing required view with ID: ".plus(v.resources.getResourceName(id)))

        // Each lookup fails fast with a NullPointerException that names the resource, so a layout
        // missing any of these IDs crashes here rather than at first use.
        val btnAddMoreDoc = ViewBindings.findChildViewById<BoldTextView>(v, R.id.btn_add_more_doc)
            ?: throw missingView(R.id.btn_add_more_doc)
        val btnCancelDoc = ViewBindings.findChildViewById<AppCompatButton>(v, R.id.btn_cancel_doc)
            ?: throw missingView(R.id.btn_cancel_doc)
        val btnSubmitDoc = ViewBindings.findChildViewById<AppCompatButton>(v, R.id.btn_submit_doc)
            ?: throw missingView(R.id.btn_submit_doc)
        val docTypeSpin = ViewBindings.findChildViewById<AppCompatSpinner>(v, R.id.doc_type_spin)
            ?: throw missingView(R.id.doc_type_spin)
        val etDocNumber = ViewBindings.findChildViewById<RegularEditText>(v, R.id.et_doc_number)
            ?: throw missingView(R.id.et_doc_number)
        val inputDocNumber = ViewBindings.findChildViewById<TextInputLayout>(v, R.id.input_doc_number)
            ?: throw missingView(R.id.input_doc_number)
        val iv = ViewBindings.findChildViewById<ImageView>(v, R.id.iv)
            ?: throw missingView(R.id.iv)
        val ivCancel = ViewBindings.findChildViewById<ImageView>(v, R.id.iv_cancel)
            ?: throw missingView(R.id.iv_cancel)
        val ivDelete = ViewBindings.findChildViewById<AppCompatImageView>(v, R.id.iv_delete)
            ?: throw missingView(R.id.iv_delete)
        val llAddAccountForm = ViewBindings.findChildViewById<ConstraintLayout>(v, R.id.ll_add_account_form)
            ?: throw missingView(R.id.ll_add_account_form)
        val llAttachFileView = ViewBindings.findChildViewById<ConstraintLayout>(v, R.id.ll_attach_file_view)
            ?: throw missingView(R.id.ll_attach_file_view)
        val llDocRejectView = ViewBindings.findChildViewById<ConstraintLayout>(v, R.id.ll_doc_reject_view)
            ?: throw missingView(R.id.ll_doc_reject_view)
        val llInput = ViewBindings.findChildViewById<LinearLayoutCompat>(v, R.id.ll_input)
            ?: throw missingView(R.id.ll_input)
        val tvChooseFile = ViewBindings.findChildViewById<AppCompatTextView>(v, R.id.tv_choose_file)
            ?: throw missingView(R.id.tv_choose_file)
        val tvDocNote = ViewBindings.findChildViewById<RegulerTextView>(v, R.id.tv_doc_note)
            ?: throw missingView(R.id.tv_doc_note)
        val tvDocSize = ViewBindings.findChildViewById<RegulerTextView>(v, R.id.tv_doc_size)
            ?: throw missingView(R.id.tv_doc_size)
        val tvDocType = ViewBindings.findChildViewById<RegulerTextView>(v, R.id.tv_doc_type)
            ?: throw missingView(R.id.tv_doc_type)
        val tvDocTypeLable = ViewBindings.findChildViewById<RegulerTextView>(v, R.id.tv_doc_type_lable)
            ?: throw missingView(R.id.tv_doc_type_lable)
        val tvReject = ViewBindings.findChildViewById<RegulerTextView>(v, R.id.tv_reject)
            ?: throw missingView(R.id.tv_reject)
        val tvRejectRemark = ViewBindings.findChildViewById<RegulerTextView>(v, R.id.tv_reject_remark)
            ?: throw missingView(R.id.tv_reject_remark)
        val txtReUploadNote = ViewBindings.findChildViewById<RegulerTextView>(v, R.id.txtReUploadNote)
            ?: throw missingView(R.id.txtReUploadNote)

        // The constructor takes the views by position, so the argument order must match its
        // parameter order. The cast requires the layout's root to be a FrameLayout, otherwise a
        // ClassCastException is thrown.
        binding = TransactionSearchBinding(
            v as FrameLayout, btnAddMoreDoc, btnCancelDoc, btnSubmitDoc, docTypeSpin, etDocNumber,
            inputDocNumber, iv, ivCancel, ivDelete, llAddAccountForm, llAttachFileView,
            llDocRejectView, llInput, tvChooseFile, tvDocNote, tvDocSize, tvDocType,
            tvDocTypeLable, tvReject, tvRejectRemark, txtReUploadNote
        )

        return binding.rootLayout as FrameLayout
    }

    fun validateDocNumber(docNumber: String?) {
        // Null or empty input returns without touching the error or the enabled state, so both
        // keep whatever the previous call left.
        if (docNumber.isNullOrEmpty()) return
        val firstChar = docNumber[0]
        // Only the first character is checked; the rest of the number can hold any characters.
        val isValidData = Character.isDigit(firstChar) || Character.isLetter(firstChar)

        // Enabling needs both a letter-or-digit first character and a non-empty fileName. With
        // fileName "a.pdf", "A12" clears the error and enables the control on a red background.
        // With fileName unset, "A12" disables it without an error. "#12" disables it and shows
        // must_start.
        if (isValidData && this::fileName.isInitialized && fileName.isNotEmpty()) {
            (binding.llHeaderInnerTopFields as RegularEditText).error = null
            binding.llCategory.isEnabled = true
            binding.llCategory.background =
                resources.getDrawable(R.color.red, null)
        } else {
            (binding.llHeaderInnerTopFields as RegularEditText).error =
                if (!isValidData) getString(R.string.must_start) else null
            binding.llCategory.isEnabled = false
            binding.llCategory.background =
                resources.getDrawable(R.color.btn_gray, null)
        }
    }

    /**
     * Both overrides return fixed values, tagging this screen as DOC_UPLOAD / UPLOAD_NEW_DOC for
     * every instance.
     */
    override fun getEventJourneyName(): FirebaseJourneyName {
        return FirebaseJourneyName.DOC_UPLOAD
    }

    override fun getEventScreenName(): FirebaseScreenName {
        return FirebaseScreenName.UPLOAD_NEW_DOC
    }


    /**
     * Registered as a property initializer so registration happens while the fragment is being
     * constructed, before it is created, which registerForActivityResult requires.
     */
    val filePickerLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        FragmentResultHandler(this, 8)::onActivityResult
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast requires spnTransType to be a LinearLayoutCompat; the result is what
        // validateFields is meant to walk.
        inputLayout = binding.spnTransType as LinearLayoutCompat

        binding.etInstantLedgerHeader.setOnClickListener(UploadClickListener(this, 3))
        (binding.llHeaderInnerTopFields as RegularEditText).addTextChangedListener(InputValidationWatcher(this, 3))

        CommonUtils2.bindAfterTextChanged(
            binding.inputLayoutMobileNo as TextInputLayout,
            binding.llHeaderInnerTopFields as RegularEditText
        )

        // Builds a one-shot Single from the view model's state and hands its result to a
        // dispatcher built with the same view model. It is started again on every onViewCreated.
        val docViewModel = viewModel
        val repository = docViewModel.state
        Single.create(RetailerRequestSubscriber(repository, 0))
            .subscribe(DocumentResponseDispatcher(docViewModel, 0))

        if (arguments != null) {
            val document = arguments?.getSerializable("DATA") as UploadedDocResponse.documentsListDto
        }

        // Every observer uses viewLifecycleOwner, so it is removed when the view is destroyed and
        // the next onViewCreated adds fresh ones without duplicates.
        viewModel.staticConfigData.observe(viewLifecycleOwner, ObserverFunctionAdapter(UploadResultCallback(this, 0), 16))
        viewModel.physicalFileStatus.observe(viewLifecycleOwner, ObserverFunctionAdapter(UploadFailureCallback(this), 16))

        viewModel.finalDocStatus.observe(viewLifecycleOwner, ObserverFunctionAdapter(UploadResultCallback(this, 1), 16))
        viewModel.errorMessage.observe(viewLifecycleOwner, ObserverFunctionAdapter(UploadResultCallback(this, 2), 16))
    }

    /**
     * Only direct children that are TextInputLayout are checked. Each must contain an et_dynamic
     * EditText whose TAG_IS_MANDATORY tag is a Boolean, or the lookup or cast throws.
     */
    fun validateFields(inputLayout: LinearLayoutCompat) {
        for (i in 0 until inputLayout.childCount) {
            val view = inputLayout.getChildAt(i)
            if (view is TextInputLayout) {
                val editText: EditText = view.findViewById(R.id.et_dynamic)
                val isMandatory: Boolean = editText.getTag(R.id.TAG_IS_MANDATORY) as Boolean
                // Trimming makes whitespace count as empty: a mandatory field holding "  " gets
                // errorMessages, while an optional empty field gets "".
                val inputText: String = editText.text.toString().trim()

                view.error = if (isMandatory && inputText.isEmpty()) errorMessages else ""
            }
        }


        //Primary Mobile Number validation
        if ((binding.llHeaderInnerTopFields as RegularEditText).text.toString().trim().isEmpty()) {
            (binding.inputLayoutMobileNo as TextInputLayout).error = errorMessages
        } else {
            (binding.inputLayoutMobileNo as TextInputLayout).error = ""
        }
    }

}
