/*
 * Builds and sends the save-employer request when the submit button of the MPIN dialog is pressed.
 * The form values were captured when the register click passed validation. The MPIN, the consent
 * checkbox, business nature, employer type and the fragment's employer fields are read now, at
 * submit time. It closes the dialog, shows progress and hands the finished request to the
 * fragment's view model.
 */
package app.employer.profile

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.garnerex.retailer.core.customview.RegularEditText
import com.garnerex.retailer.feature.selvavio.model.CompanyDetails
import com.garnerex.retailer.feature.selvavio.model.ConsentDetails
import com.garnerex.retailer.feature.selvavio.model.SaveEmpRequest

class EmpSubmitClickListener(
    private val builder: AlertDialog,
    private val mpinInput: RegularEditText,
    private val fragment: EmployerCompanyDetailsFragment,
    private val gst: String,
    private val company: String,
    private val address1: String,
    private val address2: String,
    private val pin: String,
    private val city: String,
    private val state: String,
    private val noOfempo: String,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The dialog is dismissed before the MPIN is read, but this listener still holds the input
        // view, so its text stays readable.
        builder.dismiss()
        // The customer id is the stored mobileNo preference, or an empty string when none is
        // saved.
        val customerid = AppUtils2.getPreference("mobileNo", "")
        // The MPIN is sent as typed, with no length or empty check.
        val mpin = mpinInput.text.toString()
        DialogUtil.showProgress(fragment.requireContext())
        // Business nature and employer type have to be set before the request is built
        fragment.businessnature
        fragment.emp_type
        val companyDetails = CompanyDetails(
            name = company,
            addressLine1 = address1,
            addressLine2 = address2,
            pincode = pin,
            city = city,
            state = state,
            numOfEmployees = noOfempo,
            natureOfBusiness = fragment.businessnature,
            employerType = fragment.emp_type,
            gstNumber = gst.ifEmpty { null }
        )
        // Consent is read at submit time, so it reflects the checkbox state when the MPIN is
        // submitted, not when the form was validated.
        val consentDetails = ConsentDetails(
            description = fragment.binding.checkBox.text.toString(),
            consent = fragment.binding.checkBox.isChecked
        )
        val saveEmployerRequest = SaveEmpRequest(
            appdate = fragment.appDate,
            employerName = fragment.empName,
            mobileNumber = fragment.empMobile,
            email = fragment.empEmail,
            isEmailVerified = fragment.emailVerify,
            customerId = customerid,
            mpin = mpin,
            companyDetails = companyDetails,
            consentDetails = consentDetails
        )
        fragment.viewModel.saveEmployerDetails(saveEmployerRequest)
    }
}
