/*
 * Paints ViewProfileActivity from each fetched profile response as a LiveData observer. Every
 * emission hides progress. A non-null response is copied into activity.profileModel and several
 * activity fields, shown in the binding's views, and the merchant and shop names are saved to
 * PrefsHelper. The PAN, GST and Aadhaar rows then switch between value and not-applicable states.
 * The activity's gstWatcher is attached to or removed from accountInput, with
 * activity.gstWatcherAttached recording which. Finally it fills the existing-account fields,
 * chooses between showExistingAccount and showAccountForm, and sets the biometric flag; a null
 * response only hides progress.
 */
package profile.listeners

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import app.binding2.ScrollFormBinding
import app.prefs.PrefsHelper
import app.util4.CommonUtils2
import com.pridelor.merchant.R
import com.pridelor.merchant.feature.profile.viewprofile.model.ViewProfileResponseDto
import com.pridelor.merchant.feature.profile.viewprofile.ui.ViewProfileActivity

class ProfileDataObserver(
    private val activity: ViewProfileActivity
) : Observer<ViewProfileResponseDto?> {
    override fun onChanged(profileData: ViewProfileResponseDto?) {
        // Called before the null check, so the progress indicator clears even when no data
        // arrives.
        activity.hideProgress()
        profileData?.let { response ->
            activity.profileModel.apply {
                firstName = response.firstName
                lastName = response.lastName
                shopName = response.shopName
                permanentZipCode = response.permanentZipCode
                fullAddress = response.businessAddress
                permanentCountry = response.permanentCountry
                permanentState = response.permanentState
                permanentCity = response.permanentCity
                alternateContactNum = response.alternateMobNo
                shopCategory = response.catName
                subCategory = response.subCatName
            }
            activity.codCategory = response.codCategory

            activity.profileModel.apply {
                bankAccNum = response.bankAccNum
                accountHolderName = response.bankAccHolderName
                bankIfscCode = response.bankIfscCode
                bankType = response.bankAccType
            }

            activity.profileModel.apply {
                panNo = response.panNumber
                panCardName = response.panHolderName
            }

            activity.profileModel.apply {
                aadhaarId = response.aadhaarNumber
            }

            activity.profileModel.apply {
                additionalDetails = response.gstNumber
                isGstVerified = response.isGstVerified
            }

            // Update profile details
            activity.binding.apply {
                infoLabelM.text = PrefsHelper.getNumber()
                infoLabelO.text = CommonUtils2.getNameInitial()
                // A null address leaves the text null, because the safe calls short-circuit.
                aadhaarInput.text = response.businessAddress?.trim()?.toString()
                pinInput.text =
                    StringBuilder().append(response.catName).append(" | ").append(response.subCatName).toString()
                codeInput.text = response.permanentZipCode
                // Middle and last name joined by a space, or whichever of them is present
                val middleName = response.middleName.orEmpty()
                val lastName = response.lastName
                // Example: middle "B" and last "C" give "B C"; an empty middle with last "C" gives
                // "C"; a null last name gives the middle name, which may be "".
                val surname = if (lastName != null) {
                    if (middleName.isNotEmpty()) "$middleName $lastName" else lastName
                } else {
                    middleName
                }
                // Both parts are lowercased; firstName "A" with surname "B C" shows "a b c".
                infoLabelN.text = StringBuilder()
                    .append(response.firstName?.lowercase())
                    .append(' ')
                    .append(surname.lowercase())
                    .toString()
            }

            // Save values to preferences
            response.firstName?.let { PrefsHelper.setMerchantName(it) }
            val shopName = response.shopName
            // The shop name is stored only when non-empty, so an empty value keeps the earlier
            // one; the merchant name above is stored whenever it is non-null, even if empty.
            if (!shopName.isNullOrEmpty()) {
                PrefsHelper.setShopName(shopName)
            }

            // If gstWatcher is still attached from an earlier emission, this setText fires it,
            // because it runs before the GST block below decides whether to keep the watcher.
            activity.binding.accountInput.setText(response.shopName)

            // Update bank details
            (activity.binding.contentHolder as ScrollFormBinding).apply {
                confirmPasswordInput.setText(response.bankAccNum)
                mobileInput.setText(response.bankIfscCode)
                passwordInput.setText(response.bankAccHolderName)
            }

            // Display PAN number status
            if (response.panNumber.isNullOrEmpty()) {
                // The not-applicable text replaces the PAN and the scan button is hidden; the GST
                // and Aadhaar not-applicable cases set the same input-type value.
                activity.binding.mobileInput.setInputType(145)
                activity.binding.mobileInput.setText(activity.getString(R.string.not_applicable))
                activity.binding.scanButton.setVisibility(View.GONE)
            } else {
                activity.binding.mobileInput.setText(response.panNumber)
                activity.binding.scanButton.setVisibility(View.VISIBLE)
            }

            // Display GST number status
            val gstNumber = response.gstNumber
            val gstWatcher = activity.gstWatcher

            if (!gstNumber.isNullOrEmpty()) {
                // The stored value is trimmed, while the view below shows the untrimmed string.
                activity.gstNumberValue = gstNumber.trim()
                activity.binding.showConfirmButton.setVisibility(View.VISIBLE)
                activity.binding.otpInput.setText(gstNumber)

                if (response.isGstVerified) {
                    activity.binding.infoLabelJ.visibility = View.GONE
                    // The flag guards against removing a watcher that is not there, and its reset
                    // lets a later emission without a GST number attach the watcher again.
                    if (activity.gstWatcherAttached) {
                        activity.binding.accountInput.removeTextChangedListener(gstWatcher)
                        activity.gstWatcherAttached = false
                    }
                } else {
                    // An unverified GST number shows the label but leaves the watcher's state as
                    // it was.
                    activity.binding.infoLabelJ.visibility = View.VISIBLE
                }
            } else {
                activity.binding.otpInput.setText(activity.getString(R.string.not_applicable))
                activity.binding.otpInput.inputType = 145
                activity.binding.infoLabelJ.visibility = View.VISIBLE
                activity.binding.showConfirmButton.visibility = View.GONE
                // The flag check stops a second registration; TextView keeps duplicate watchers,
                // so each edit would trigger it twice.
                if(!activity.gstWatcherAttached) {
                    activity.binding.accountInput.addTextChangedListener(gstWatcher)
                    activity.gstWatcherAttached = true
                }
            }

            // Display Aadhaar number status
            val aadhaarNumber = response.aadhaarNumber
            // Unlike the PAN and GST checks, this uses isNullOrBlank, so a whitespace-only number
            // counts as missing.
            if (aadhaarNumber.isNullOrBlank()) {
                activity.binding.passwordInput.setInputType(145)
                activity.binding.showPasswordButton.setVisibility(View.GONE)
                activity.binding.passwordInput.setText(activity.getString(R.string.not_applicable))
            } else {
                activity.binding.showPasswordButton.setVisibility(View.GONE)
                // Mask every character except the last four
                val maskedAadhaar = Regex("\\w(?=\\w{4})").replace(aadhaarNumber, "X")
                activity.binding.passwordInput.setText(maskedAadhaar)
            }

            // Display alternate mobile number
            activity.binding.confirmPasswordInput.setText(response.alternateMobNo)

            // Adjust divider visibility based on category
            if (response.codCategory == "30312") {
                (activity.binding.dividerView as TextView).setVisibility(View.INVISIBLE)
            }

            // Configure bank details view
            when (response.bankIfscCode) {
                // A null IFSC leaves the header views as they were. The single listed code gets
                // its own label and logo and hides cityLayout; any other code shows cityLayout.
                null -> {
                    // No bank account to display
                }
                "AIRP0000001" -> {
                    (activity.binding.contentHolder as ScrollFormBinding).infoText3.text = activity.getString(R.string.apb_account)
                    (activity.binding.contentHolder as ScrollFormBinding).cityLayout.setVisibility(View.GONE)
                    ((activity.binding.contentHolder as ScrollFormBinding).logoView as ImageView).setImageResource(R.drawable.ic_apbl_logo_circle)
                }
                else -> {
                    (activity.binding.contentHolder as ScrollFormBinding).infoText3.text = activity.getString(R.string.your_acc)
                    (activity.binding.contentHolder as ScrollFormBinding).cityLayout.setVisibility(View.VISIBLE)
                    ((activity.binding.contentHolder as ScrollFormBinding).logoView as ImageView).setImageResource(R.drawable.ic_bank_circle)
                }
            }

            // Configure existing bank account details
            val apbAccount = response.existingApbAccount
            // Reset from existingApbAccount on every emission; a null account makes all three
            // null.
            activity.existingIfsc = apbAccount?.ifsc
            activity.existingAccountNumber = apbAccount?.number
            activity.existingAccountType = apbAccount?.type

            // Unlike the fields above, bankAccountType is only replaced when the response has a
            // value, so a null keeps the previous type.
            response.bankAccType?.let { bankType ->
                activity.bankAccountType = bankType
            }

            // Fallback: with no existing account number but the listed IFSC code, the response's
            // own bank details fill the existing-account fields with an empty type. The nullable
            // equals call returns false for a null IFSC.
            if (TextUtils.isEmpty(activity.existingAccountNumber) && response.bankIfscCode.equals("AIRP0000001")) {
                activity.existingIfsc = response.bankIfscCode
                activity.existingAccountNumber = response.bankAccNum
                activity.existingAccountType = ""
            }

            // TextUtils.isEmpty treats null and "" alike, so either one leads to the account form.
            if (!TextUtils.isEmpty(activity.existingAccountNumber)) {
                activity.showExistingAccount()
            } else {
                activity.showAccountForm()
            }

            // Biometrics count as enabled exactly when biometricDate is non-null and non-empty.
            ViewProfileActivity.setBiometricEnabled(activity, !response.biometricDate.isNullOrEmpty())
        }
    }
}
