/*
 * Handles two kinds of clicks on the employer company details form, chosen by kind. Kind 0 reads
 * eight text fields from the fragment's binding and stops at the first required field that is
 * empty, putting an error on its layout. When all required fields are filled, it opens an MPIN
 * dialog and gives that dialog's submit button an EmpSubmitClickListener carrying the values just
 * read. Any other kind recolours buttonFirst red or gray depending on whether checkBox is checked.
 * The listener keeps no state of its own, so everything is read from the fragment at click time.
 */
package app.employer.profile

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import com.garnerex.retailer.core.customview.RegularEditText
import com.pridelor.merchant.R
import com.google.android.material.textfield.TextInputLayout

class EmpRegisterClickListener(
    private val fragment: EmployerCompanyDetailsFragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // Each field is cast to RegularEditText, and the cast throws ClassCastException if
                // the binding holds another type there. Values are taken exactly as entered, so a
                // field holding only spaces passes the checks below.
                val b = fragment.binding
                val company = (b.editThird as RegularEditText).text.toString()
                val address1 = (b.editFirst as RegularEditText).text.toString()
                val address2 = (b.editSecond as RegularEditText).text.toString()
                val pin = (b.labelSecond as RegularEditText).text.toString()
                val city = (b.labelFirst as RegularEditText).text.toString()
                val state = (b.rowFirst as RegularEditText).text.toString()
                val noOfempo = (b.rowThird as RegularEditText).text.toString()
                val gst = (b.rowSecond as RegularEditText).text.toString()
                // The branches are tried in order, so one click flags only the first empty field:
                // with company filled but address1 and pin both empty, only inputLayoutFirst shows
                // an error. address2 and gst are never checked and may be empty.
                when {
                    company.isEmpty() -> {
                        b.inputLayoutThird.error =
                            fragment.getString(R.string.empty_empo_compny_name)
                    }

                    address1.isEmpty() -> {
                        b.inputLayoutFirst.error =
                            fragment.getString(R.string.empty_empo_address_1)
                    }

                    pin.isEmpty() -> {
                        (b.containerFirst as TextInputLayout).error =
                            fragment.getString(R.string.empty_empo_pin)
                    }

                    city.isEmpty() -> {
                        b.inputLayoutFourth.error =
                            fragment.getString(R.string.empty_empo_city)
                    }

                    state.isEmpty() -> {
                        (b.containerSecond as TextInputLayout).error =
                            fragment.getString(R.string.empty_empo_state)
                    }

                    noOfempo.isEmpty() -> {
                        (b.rowFifth as TextInputLayout).error =
                            fragment.getString(R.string.empty_empo_no_of_emp)
                    }

                    // This branch is reached only when every earlier branch failed, so all six
                    // required values are non-empty here.
                    company.isNotEmpty() && address1.isNotEmpty() && pin.isNotEmpty() && city.isNotEmpty() && state.isNotEmpty() && noOfempo.isNotEmpty() -> {
                        // The employer type has to be set before the MPIN prompt opens
                        fragment.emp_type
                        // create() returns the dialog itself rather than a builder, and that
                        // dialog is what the submit listener later dismisses.
                        val builder =
                            AlertDialog.Builder(
                                fragment.requireContext(),
                                R.style.TransparentDialog
                            )
                                .create()
                        val inflater = LayoutInflater.from(fragment.requireContext())
                        val dialogView = inflater.inflate(R.layout.dialog_material_mpin, null)
                        val submitButton =
                            dialogView.findViewById<AppCompatButton>(R.id.btnSubmit)
                        val mpinInput =
                            dialogView.findViewById<RegularEditText>(R.id.et_mpin)
                        // The submit listener receives the form values as they are at this moment,
                        // so edits made to the form while the prompt is open are not sent.
                        builder.setView(dialogView)
                        submitButton.setOnClickListener(
                            EmpSubmitClickListener(
                                builder,
                                mpinInput,
                                fragment,
                                gst,
                                company,
                                address1,
                                address2,
                                pin,
                                city,
                                state,
                                noOfempo
                            )
                        )
                        // Tapping outside the prompt does not close it, so the MPIN step is not
                        // skipped by an accidental touch.
                        builder.setCanceledOnTouchOutside(false)
                        builder.show()
                    }
                }
            }

            else -> {
                // The button is red when the box is checked and gray otherwise. The null theme
                // argument means the drawable is resolved without a theme.
                if (fragment.binding.checkBox.isChecked) {
                    fragment.binding.buttonFirst.background =
                        fragment.resources.getDrawable(R.drawable.btn_red_rounded, null)
                } else {
                    fragment.binding.buttonFirst.background =
                        fragment.resources.getDrawable(R.drawable.btn_gray_rounded, null)
                }
            }
        }
    }
}
