/*
 * Drives a step-by-step screen for updating a customer's profile. Its nominee and guardian, parent
 * and marital, income, PAN and correspondence address sections each validate their inputs and
 * write them into one EsignBlock taken from the fragment arguments. populateFields copies that
 * block into the views, and each Proceed button copies validated values back, flags the section
 * and swaps the form for a read-only summary. Submit checks parent names and location, then
 * reveals the fingerprint step. onSuccess sends the block with a fresh AES key, and @Subscribe
 * handlers route the reply to a result screen, a retry, or an external signing activity whose
 * output is processed and submitted in turn.
 */
package app.ui3

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider

import analytics.AppHelpers
import biometric.device.BiometricDataListener
import biometric.device.BiometricDeviceController
import app.async.CallbackRunnable
import app.cipher.ServiceFactory
import app.dialog2.MessageDialog
import app.esign.EsignUcidResult
import org.greenrobot.eventbus.Subscribe
import app.event2.EsignDocsSubmitEvent
import events.EsignCompleteEvent
import flags.Toggle
import app.util.CommonUtils2
import app.dispatch.RunnableTask
import app.request6.EsignDocumentTask
import app.request6.ResponseTask
import app.request6.UpdateProfileTask
import app.viewmodel7.BcDetailsViewModel

import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.dto.EsignBlock
import com.zalmevex.apblib.dto.EsignDocsSubmitRequestDTO
import com.zalmevex.apblib.dto.NomineeResponseDataDTO
import com.zalmevex.apblib.dto.UpdateProfileDocumentsResponseDTO
import com.zalmevex.apblib.dto.UpdateProfileMetaResponseDTO
import com.zalmevex.apblib.merchant.fragment.FragmentResult
import com.zalmevex.apblib.response.NomineeResponse
import com.zalmevex.apblib.response.UpdateProfileResponse
import com.zalmevex.apblib.task.EsignXmlResponseParseTask.UCID
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.ApbLogger
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.PermissionUtils
import com.zalmevex.apblib.util.ThreadPools
import com.garnerex.core.biometric.pidblock.PIDDataClass
import com.pridelor.merchant.R
import com.bumptech.glide.LocationChecks
import com.google.android.material.textfield.TextInputLayout
import com.nsdl.egov.esignaar.NsdlEsignActivity

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

import javax.crypto.SecretKey

import app.collections.unsigned.SharedHelpers

import org.apache.commons.codec.binary.Base64

class UpdateProfileFragment : BaseEventFragment(), View.OnClickListener, Toggle,
    CompoundButton.OnCheckedChangeListener, BiometricDataListener {
    /**
     * Tag passed to ApbLogger when parseDate cannot read a stored date.
     */
    val logTag = "FragmentEsignFinger"
    lateinit var rootView: View
    lateinit var esignLayout: LinearLayout
    lateinit var nomineeHeader: RelativeLayout
    lateinit var otherDetailsHeader: RelativeLayout
    lateinit var incomeHeader: RelativeLayout
    lateinit var panHeader: RelativeLayout
    /**
     * These hold the nominee and guardian dates picked last. setGuardianDate sets guardianCalendar
     * back to null when the guardian date describes a minor.
     */
    var nomineeCalendar: Calendar? = null
    var guardianCalendar: Calendar? = null
    lateinit var declarationCheck: CheckBox
    lateinit var fingerErrorText: TextView
    /**
     * Counts update replies carrying either of the two mismatch codes checked in onUpdateProfile.
     * At the third such reply the screen moves to the failure result instead of allowing another
     * scan.
     */
    var fingerAttempts = 0
    /**
     * The one model every section reads from and writes to. onCreateView takes it from the
     * arguments, populateFields pushes it into the views, each Proceed path writes validated
     * values back, and onSuccess hands it to UpdateProfileTask.
     */
    lateinit var esignBlock: EsignBlock
    lateinit var incomeLayout: LinearLayout
    lateinit var panLayout: LinearLayout
    lateinit var otherDetailsLayout: LinearLayout
    /**
     * Created in onSuccess before the update request goes out, and read in onUpdateProfile to
     * decrypt the returned request XML. The same key must still be held when the reply arrives,
     * and a second onSuccess in between replaces it.
     */
    var secretKey: SecretKey? = null
    lateinit var cryptoHelper: ServiceFactory
    lateinit var nomineeLayout: LinearLayout
    lateinit var correspondenceHeader: RelativeLayout
    lateinit var correspondenceLayout: LinearLayout
    lateinit var houseLayout: TextInputLayout
    lateinit var streetLayout: TextInputLayout
    lateinit var localityLayout: TextInputLayout
    lateinit var landmarkLayout: TextInputLayout
    lateinit var pinLayout: TextInputLayout
    lateinit var districtLayout: TextInputLayout
    lateinit var stateLayout: TextInputLayout
    lateinit var cityLayout: TextInputLayout
    lateinit var correspondenceCheckLayout: LinearLayout
    lateinit var camera1Button: ImageButton
    lateinit var camera2Button: ImageButton
    lateinit var camera3Button: ImageButton
    lateinit var camera4Button: ImageButton
    lateinit var camera5Button: ImageButton
    lateinit var photoMessage: TextView
    lateinit var consentCheck: CheckBox
    /**
     * File Uri handed to the camera as EXTRA_OUTPUT. onActivityResult reads its path back, so it
     * must be set before each startActivityForResult with code 104.
     */
    var photoUri: Uri? = null
    /**
     * Which of the five proof-of-address slots, 1 to 5, the next successful capture fills; it is
     * chosen from the tapped camera button.
     */
    var photoIndex = 0
    /**
     * True after any successful capture and false after a failed or cancelled one.
     * saveCorrespondenceAddress demands it only when the address was changed.
     */
    var photoTaken = false
    /**
     * Mirrors the consent checkbox through onCheckedChanged. The listener is attached in onResume
     * and removed in onPause, and the value keeps its last setting across pauses.
     */
    var consentChecked = false
    /**
     * File paths of captured proof images, one per slot. onResume redraws thumbnails from them,
     * and saveCorrespondenceAddress copies all five into esignBlock, null for slots never filled.
     */
    var photo1Path: String? = null
    var photo2Path: String? = null
    var photo3Path: String? = null
    var photo4Path: String? = null
    var photo5Path: String? = null
    @JvmField var poaType: String? = null
    /**
     * Values parallel to the id_types labels shown in idTypeSpinner; both are loaded in
     * onCreateView, so one spinner position indexes both arrays.
     */
    lateinit var idTypeValues: Array<String?>
    lateinit var nomineeArrow: ImageView
    lateinit var otherDetailsArrow: ImageView
    lateinit var incomeArrow: ImageView
    lateinit var panArrow: ImageView
    lateinit var correspondenceArrow: ImageView
    lateinit var nomineeDobLayout: TextInputLayout
    lateinit var guardianDobLayout: TextInputLayout
    /**
     * Set in onCreateView when the stored PAN is 10 or 15 characters long. The income Proceed path
     * then saves occupation and annual income without asking for or checking the two income
     * amounts.
     */
    var incomeSkipped = false
    lateinit var nomineeRelationSpinner: Spinner
    lateinit var guardianRelationSpinner: Spinner
    lateinit var maritalStatusSpinner: Spinner
    lateinit var idTypeSpinner: Spinner
    lateinit var occupationSpinner: Spinner
    lateinit var annualIncomeSpinner: Spinner
    lateinit var agriIncomeSpinner: Spinner
    lateinit var nonAgriIncomeSpinner: Spinner
    /**
     * Mutable copies of the relation and marital string arrays, kept so stored values can be
     * turned back into spinner positions with indexOf.
     */
    lateinit var nomineeRelations: List<String?>
    lateinit var guardianRelations: List<String?>
    lateinit var maritalStatuses: List<String?>
    /**
     * spinner_income entries with every comma removed. They are used to find the spinner position
     * of a stored income, because the income Proceed path also saves amounts with commas removed.
     */
    lateinit var incomeOptions: ArrayList<String?>
    /**
     * Position chosen in the annual income spinner, seeded from esignBlock in onCreateView. The
     * income check maps 0 to at most 250000, 1 to above 250000 up to 500000, 2 to above 500000 up
     * to 1000000, and 3 to at least 1000000.
     */
    var annualIncomeIndex = 0
    /**
     * Marital spinner position seeded from esignBlock; saveOtherDetails refuses to save while it
     * is 0.
     */
    var maritalIndex = 0
    lateinit var nomineeData: NomineeResponseDataDTO
    lateinit var esignDocuments: List<*>
    lateinit var esignRequest: EsignDocsSubmitRequestDTO
    var esignDescription: String? = null
    lateinit var esignDocument: UpdateProfileDocumentsResponseDTO
    /**
     * Date-set callbacks for the two date pickers opened from onClick. The second constructor
     * argument, 1 for the nominee and 0 for the guardian, is what tells them apart.
     */
    val nomineeDateListener: ProfileDateListener = ProfileDateListener(this, 1)
    val guardianDateListener: ProfileDateListener = ProfileDateListener(this, 0)
    lateinit var viewModel: BcDetailsViewModel
    override fun getEventJourneyName(): FirebaseJourneyName? {
        return null
    }

    public override fun getEventScreenName(): FirebaseScreenName? {
        return null
    }

    /**
     * Handles three launches made from this fragment. Codes 101 and 102 come from launchEsign for
     * the two document kinds chosen in onUpdateProfile; 104 comes from the camera intent started
     * in onClick or onRequestPermissionsResult. A result other than RESULT_OK is acted on only for
     * the camera.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 101) {
                // data can be null even with RESULT_OK, and a null response is then still queued.
                // Both signing results run on the single-thread executor, so two of them are
                // processed one after another.
                val signedResponse: String? = data?.getStringExtra("signedResponse")
                val prossRsp: ResponseTask =
                    ResponseTask(0, signedResponse, UCID.MODE_CAF)
                ThreadPools.singleExecutor.submit(prossRsp)
            } else if (requestCode == 102) {
                val signedResponse: String? = data?.getStringExtra("signedResponse")
                val prossRsp: ResponseTask =
                    ResponseTask(0, signedResponse, UCID.MODE_FORM60)
                ThreadPools.singleExecutor.submit(prossRsp)
            } else if (requestCode == 104) {
                // Any successful capture sets photoTaken, whichever slot it filled, so one photo
                // is enough for the correspondence check.
                photoTaken = true
                photoMessage.setText("Image uploaded")
                photoMessage.setTextColor(getResources().getColor(R.color.tranx_green))
                // The slot comes from photoIndex as it was when the camera was launched. A value
                // outside 1 to 5 stores no path, although the success message is still shown.
                when (photoIndex) {
                    1 -> {
                        // photoUri must have been set before the camera was launched. The
                        // thumbnail is decoded from the same file with the 200 size argument used
                        // everywhere in this class.
                        photo1Path = photoUri!!.getPath()
                        camera1Button.setImageBitmap(
                            AppUtils2.decodeSampledBitmap(
                                200,
                                photoUri!!.getPath()
                            )
                        )
                    }

                    2 -> {
                        photo2Path = photoUri!!.getPath()
                        camera2Button.setImageBitmap(
                            AppUtils2.decodeSampledBitmap(
                                200,
                                photoUri!!.getPath()
                            )
                        )
                    }

                    3 -> {
                        photo3Path = photoUri!!.getPath()
                        camera3Button.setImageBitmap(
                            AppUtils2.decodeSampledBitmap(
                                200,
                                photoUri!!.getPath()
                            )
                        )
                    }

                    4 -> {
                        photo4Path = photoUri!!.getPath()
                        camera4Button.setImageBitmap(
                            AppUtils2.decodeSampledBitmap(
                                200,
                                photoUri!!.getPath()
                            )
                        )
                    }

                    5 -> {
                        photo5Path = photoUri!!.getPath()
                        camera5Button.setImageBitmap(
                            AppUtils2.decodeSampledBitmap(
                                200,
                                photoUri!!.getPath()
                            )
                        )
                    }
                }
            }
        } else if (requestCode == 104) {
            // A failed or cancelled capture clears photoTaken even when earlier slots already hold
            // photos. saveCorrespondenceAddress then asks for a photo again until a later capture
            // succeeds.
            Toast.makeText(getActivity(), "Sorry! Failed to capture image", Toast.LENGTH_SHORT)
                .show()
            photoTaken = false
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Only the consent box is handled here; the declaration box has its own ToggleListener set
        // in onCreateView.
        if (buttonView!!.getId() == R.id.checkbox_consent) {
            this.consentChecked = isChecked
        }
    }

    /**
     * Single click handler for every button, section header and date field, chosen by view id.
     * Each header opens its form after collapseAllSections or closes it. Each Proceed button
     * validates one section into esignBlock, and Submit gates the fingerprint step.
     */
    override fun onClick(v: View?) {
        // Every click first shows the submit button again. Only the fingerprint branch and a
        // successful submit hide it, and isEnabled uses that hidden state to recognise the signing
        // step.
        rootView.findViewById<View>(R.id.btSubmit).setVisibility(View.VISIBLE)
        if (v!!.getId() == R.id.imgView_finger_print) {
            rootView.findViewById<View>(R.id.btSubmit).setVisibility(View.GONE)
            // Scanning is refused until the declaration box is ticked.
            if (declarationCheck.isChecked()) {
                val cxt: Context? = ApblApplication.appContext
                fingerErrorText.setVisibility(View.VISIBLE)
                // The error line doubles as a status line, showing the reconnect prompt while the
                // scan starts.
                fingerErrorText.setText(R.string.device_reconnect)
                // The scan status is observed with the view's lifecycle owner.
                // VendorStatusObserver gets selector 0 here, where the view model observers get 1
                // and 2.
                BiometricDeviceController.getInstance()
                    .startScan(requireContext())
                    .observe(getViewLifecycleOwner(), VendorStatusObserver(this, 0))
            } else {
                Toast.makeText(
                    getContext(),
                    getString(R.string.apb_check_declaration),
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else if (v.getId() == R.id.rlNomineeDetail) {
            // Sections behave like an accordion. Opening one first collapses every form and every
            // confirmed summary, while closing touches only this section.
            if (nomineeLayout.getVisibility() == View.GONE) {
                collapseAllSections()
                nomineeLayout.setVisibility(View.VISIBLE)
                AppHelpers.setDrawableResource(this, R.drawable.down_arrow, nomineeArrow)
            } else {
                nomineeLayout.setVisibility(View.GONE)
                AppHelpers.setDrawableResource(this, R.drawable.icon_arrow, nomineeArrow)
            }
        } else if (v.getId() == R.id.btNomineeProceed) {
            // Nominee Proceed runs three stages, each needing the one before: the name, then date
            // of birth and address, then the guardian when that block is visible. A failed stage
            // either returns at once or leaves allGood false, and esignBlock is written only after
            // all stages pass.
            var allGood = false
            val nomineeNameInputLayout: TextInputLayout =
                rootView.findViewById<TextInputLayout>(R.id.tilNominationName)
            val nomineeName = CommonUtils2.getInputText(nomineeNameInputLayout)
            // A name equal to the stored one, ignoring case, skips every name rule; only edited
            // names are checked.
            if (!nomineeName.equals(esignBlock.nomineeName, ignoreCase = true)) {
                if (AppUtil.validateNameOnly(
                        nomineeNameInputLayout,
                        getString(R.string.not_valid_name),
                        getString(R.string.enter_name)
                    )
                ) {
                    if (AppUtil.validateMinLength(
                            nomineeNameInputLayout,
                            getString(R.string.enter_name),
                            getString(R.string.name_least_char)
                        )
                    ) {
                        // Splits on single spaces and drops only trailing empty parts. A double
                        // space therefore yields an empty middle part: A, two spaces, B gives
                        // three parts, not two.
                        val nNameParts: Array<String> =
                            nomineeName.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                                .toTypedArray()

                        // The nominee may not repeat the customer's own name. Parts are compared
                        // only when the part count matches the customer's name shape: two parts
                        // with no middle name, three with one, and one with neither middle nor
                        // last name. A two-part name against a customer with a middle name is
                        // never compared.
                        if (nNameParts.size == 2 && esignBlock.custMname.length == 0) {
                            if ((nNameParts[0].equals(
                                    esignBlock.custFname,
                                    ignoreCase = true
                                ) && nNameParts[1].equals(esignBlock.custLname, ignoreCase = true))
                            ) {
                                AppUtil.showLayoutError(
                                    nomineeNameInputLayout,
                                    getString(R.string.nominee_same_as_customer)
                                )
                                return
                            }
                        } else if (nNameParts.size == 3 && esignBlock.custMname.length > 0) {
                            if ((nNameParts[0].equals(
                                    esignBlock.custFname,
                                    ignoreCase = true
                                ) && nNameParts[1].equals(
                                    esignBlock.custMname,
                                    ignoreCase = true
                                ) && nNameParts[2].equals(esignBlock.custLname, ignoreCase = true))
                            ) {
                                AppUtil.showLayoutError(
                                    nomineeNameInputLayout,
                                    getString(R.string.nominee_same_as_customer)
                                )
                                return
                            }
                        } else if (nNameParts.size == 1 && esignBlock.custMname.length == 0 && esignBlock.custLname.length == 0) {
                            if (nNameParts[0].equals(esignBlock.custFname, ignoreCase = true)) {
                                AppUtil.showLayoutError(
                                    nomineeNameInputLayout,
                                    getString(R.string.nominee_same_as_customer)
                                )
                                return
                            }
                        }

                        // Reached only when the name is not the customer's; a name without any
                        // vowel is rejected.
                        if (!AppUtil.containsVowel(nomineeName)) {
                            AppUtil.showLayoutError(
                                nomineeNameInputLayout,
                                getString(R.string.not_valid_name)
                            )
                            return
                        } else {
                            allGood = true
                        }
                    }
                }
            } else {
                allGood = true
            }
            // allGood is reset so the address checks decide it. The nesting stops at the first
            // failing field, so only that field shows an error.
            if (allGood) {
                allGood = false
                // Date, house number and PIN only need to be non-empty. District, city and state
                // go through validateName with separate empty and invalid messages.
                if (AppUtil.validateNonEmptyText(
                        nomineeDobLayout,
                        getString(R.string.nominee_dob_required)
                    )
                ) {
                    if (AppUtil.validateNonEmptyText(
                            rootView.findViewById<TextInputLayout>(R.id.tilNomineeHouseNumber),
                            getString(R.string.address_one_empty)
                        )
                    ) {
                        if (AppUtil.validateNonEmptyText(
                                rootView.findViewById<TextInputLayout>(R.id.tilNomineePIN),
                                getString(R.string.pin_empty)
                            )
                        ) {
                            if (AppUtil.validateName(
                                    rootView.findViewById<TextInputLayout>(R.id.tilNomineeDistrict),
                                    getString(R.string.district_empty),
                                    getString(R.string.valid_district_name)
                                )
                            ) {
                                if (AppUtil.validateName(
                                        rootView.findViewById<TextInputLayout>(R.id.tilNomineeCity),
                                        getString(R.string.city_empty),
                                        getString(R.string.valid_city_name)
                                    )
                                ) {
                                    if (AppUtil.validateName(
                                            rootView.findViewById<TextInputLayout>(R.id.tilNomineeState),
                                            getString(R.string.state_empty),
                                            getString(R.string.valid_state_name)
                                        )
                                    ) {
                                        allGood = true
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (allGood) {
                // The guardian block is visible only when setNomineeDate judged the nominee a
                // minor, so guardian checks run for minor nominees only.
                if (rootView.findViewById<View>(R.id.llGuardianDetail).getVisibility() == View.VISIBLE) {
                    allGood = false
                    val guardianNameInputLayout: TextInputLayout =
                        rootView.findViewById<TextInputLayout>(R.id.tilGuardianName)
                    val guardianName = CommonUtils2.getInputText(guardianNameInputLayout)
                    // Same rules as the nominee name, plus the guardian may not share the
                    // nominee's name.
                    if (!guardianName.equals(esignBlock.getGuardianName(), ignoreCase = true)) {
                        if (AppUtil.validateNameOnly(
                                guardianNameInputLayout,
                                getString(R.string.not_valid_name),
                                getString(R.string.enter_name)
                            )
                        ) {
                            if (AppUtil.validateMinLength(
                                    guardianNameInputLayout,
                                    getString(R.string.enter_name),
                                    getString(R.string.name_least_char)
                                )
                            ) {
                                val guardianNameParts: Array<String> =
                                    guardianName.split(" ".toRegex())
                                        .dropLastWhile { it.isEmpty() }.toTypedArray()
                                if (guardianNameParts.size == 2 && esignBlock.custMname.length == 0) {
                                    if ((guardianNameParts[0].equals(
                                            esignBlock.custFname,
                                            ignoreCase = true
                                        ) && guardianNameParts[1].equals(
                                            esignBlock.custLname,
                                            ignoreCase = true
                                        ))
                                    ) {
                                        AppUtil.showLayoutError(
                                            guardianNameInputLayout,
                                            getString(R.string.guardian_same_as_customer)
                                        )
                                        return
                                    }
                                } else if (guardianNameParts.size == 3 && esignBlock.custMname.length > 0) {
                                    if ((guardianNameParts[0].equals(
                                            esignBlock.custFname,
                                            ignoreCase = true
                                        ) && guardianNameParts[1].equals(
                                            esignBlock.custMname,
                                            ignoreCase = true
                                        ) && guardianNameParts[2].equals(
                                            esignBlock.custLname,
                                            ignoreCase = true
                                        ))
                                    ) {
                                        AppUtil.showLayoutError(
                                            guardianNameInputLayout,
                                            getString(R.string.guardian_same_as_customer)
                                        )
                                        return
                                    }
                                } else if (guardianNameParts.size == 1 && esignBlock.custMname.length == 0 && esignBlock.custLname.length == 0) {
                                    if (guardianNameParts[0].equals(esignBlock.custFname, ignoreCase = true)) {
                                        AppUtil.showLayoutError(
                                            guardianNameInputLayout,
                                            getString(R.string.guardian_same_as_customer)
                                        )
                                        return
                                    }
                                }
                                // Compares against the nominee name as typed, even when that name
                                // was unchanged from the stored one.
                                if (guardianName.equals(nomineeName, ignoreCase = true)) {
                                    AppUtil.showLayoutError(
                                        guardianNameInputLayout,
                                        getString(R.string.guardian_same_as_nominee)
                                    )
                                    return
                                } else {
                                    if (!AppUtil.containsVowel(guardianName)) {
                                        AppUtil.showLayoutError(
                                            guardianNameInputLayout,
                                            getString(R.string.not_valid_name)
                                        )
                                        return
                                    } else {
                                        allGood = true
                                    }
                                }
                            }
                        }
                    } else {
                        allGood = true
                    }
                    if (allGood) {
                        allGood = false
                        if (AppUtil.validateNonEmptyText(
                                guardianDobLayout,
                                getString(R.string.guardian_dob_requred)
                            )
                        ) {
                            if (AppUtil.validateNonEmptyText(
                                    rootView.findViewById<TextInputLayout>(R.id.tilGuardianHouseNumber),
                                    getString(R.string.address_one_empty)
                                )
                            ) {
                                if (AppUtil.validateNonEmptyText(
                                        rootView.findViewById<TextInputLayout>(R.id.tilGuardianPIN),
                                        getString(R.string.pin_empty)
                                    )
                                ) {
                                    if (AppUtil.validateName(
                                            rootView.findViewById<TextInputLayout>(R.id.tilGuardianDistrict),
                                            getString(R.string.district_empty),
                                            getString(R.string.valid_district_name)
                                        )
                                    ) {
                                        if (AppUtil.validateName(
                                                rootView.findViewById<TextInputLayout>(R.id.tilGuardianCity),
                                                getString(R.string.city_empty),
                                                getString(R.string.valid_city_name)
                                            )
                                        ) {
                                            if (AppUtil.validateName(
                                                    rootView.findViewById<TextInputLayout>(R.id.tilGuardianState),
                                                    getString(R.string.state_empty),
                                                    getString(R.string.valid_state_name)
                                                )
                                            ) {
                                                allGood = true
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Guardian summary rows are shown, and guardian fields copied into esignBlock,
                    // only when every guardian check passed.
                    if (allGood) {
                        rootView.findViewById<TextView>(R.id.tvGuardianAddress)
                            .setVisibility(View.VISIBLE)
                        rootView.findViewById<TextView>(R.id.tvGuardianName)
                            .setVisibility(View.VISIBLE)
                        rootView.findViewById<TextView>(R.id.tvGuardianDOB).setVisibility(View.VISIBLE)
                        rootView.findViewById<TextView>(R.id.tvGuardianAddressText)
                            .setVisibility(View.VISIBLE)
                        rootView.findViewById<TextView>(R.id.tvGuardianNameText)
                            .setVisibility(View.VISIBLE)
                        rootView.findViewById<TextView>(R.id.tvGuardianDOBText)
                            .setVisibility(View.VISIBLE)
                        rootView.findViewById<TextView>(R.id.tvGuardianRelationShipText)
                            .setVisibility(View.VISIBLE)
                        rootView.findViewById<TextView>(R.id.tvGuardianRelationShip)
                            .setVisibility(View.VISIBLE)
                        esignBlock.guardianName = guardianName
                        esignBlock.guardianDob = guardianDobLayout.getEditText()!!.getText().toString()
                        esignBlock.guardianAddress3 =
                            rootView.findViewById<EditText>(R.id.etGuardianLandmark).getText().toString()
                        esignBlock.guardianAddress4 =
                            rootView.findViewById<EditText>(R.id.etGuardianLocality).getText()
                                .toString()
                        esignBlock.guardianAddress1 =
                            rootView.findViewById<EditText>(R.id.etGuardianHouseNumber).getText()
                                .toString()
                        esignBlock.guardianAddress2 =
                            rootView.findViewById<EditText>(R.id.etGuardianStreetName).getText()
                                .toString()
                        esignBlock.guardianZip =
                            rootView.findViewById<EditText>(R.id.etGuardianPIN).getText().toString()
                        esignBlock.guardianDistrict =
                            rootView.findViewById<EditText>(R.id.etGuardianDistrict).getText()
                                .toString()
                        esignBlock.guardianState =
                            rootView.findViewById<EditText>(R.id.etGuardianState).getText().toString()
                        esignBlock.guardianCity =
                            rootView.findViewById<EditText>(R.id.etGuardianCity).getText().toString()
                        esignBlock.guardianRelation = guardianRelationSpinner.getSelectedItem() as String?
                    }
                } else {
                    // With no guardian needed, the guardian summary rows are hidden. The guardian
                    // fields in esignBlock keep whatever populateFields or onNomineeDetail last
                    // put there.
                    rootView.findViewById<TextView>(R.id.tvGuardianAddress).setVisibility(View.GONE)
                    rootView.findViewById<TextView>(R.id.tvGuardianName)
                        .setVisibility(View.GONE)
                    rootView.findViewById<TextView>(R.id.tvGuardianDOB)
                        .setVisibility(View.GONE)
                    rootView.findViewById<TextView>(R.id.tvGuardianAddressText)
                        .setVisibility(View.GONE)
                    rootView.findViewById<TextView>(R.id.tvGuardianNameText)
                        .setVisibility(View.GONE)
                    rootView.findViewById<TextView>(R.id.tvGuardianDOBText)
                        .setVisibility(View.GONE)
                    rootView.findViewById<TextView>(R.id.tvGuardianRelationShipText)
                        .setVisibility(View.GONE)
                    rootView.findViewById<TextView>(R.id.tvGuardianRelationShip)
                        .setVisibility(View.GONE)
                }
            }
            if (allGood) {
                // Nominee values are copied only now, after every stage passed, so a failure
                // anywhere leaves the nominee part of esignBlock as it was.
                esignBlock.nomineeName = nomineeName
                esignBlock.nomineeDob = nomineeDobLayout.getEditText()!!.getText().toString()
                esignBlock.nomineeRelationship = nomineeRelationSpinner.getSelectedItem() as String?
                esignBlock.nomineeAddress3 =
                    rootView.findViewById<EditText>(R.id.etNominationLandmark).getText()
                        .toString()
                esignBlock.nomineeAddress4 =
                    rootView.findViewById<EditText>(R.id.etNominationLocality).getText()
                        .toString()
                esignBlock.nomineeAddress2 =
                    rootView.findViewById<EditText>(R.id.etNewNominationStreetName).getText()
                        .toString()
                esignBlock.nomineeAddress1 =
                    rootView.findViewById<EditText>(R.id.etNewNominationHouseNumber).getText()
                        .toString()
                esignBlock.nomineeZip =
                    rootView.findViewById<EditText>(R.id.etNominationPIN).getText().toString()
                esignBlock.nomineeDistrict =
                    rootView.findViewById<EditText>(R.id.etNominationDistrict).getText()
                        .toString()
                esignBlock.nomineeState =
                    rootView.findViewById<EditText>(R.id.etNominationState).getText().toString()
                esignBlock.nomineeCity =
                    rootView.findViewById<EditText>(R.id.etNominationCity).getText().toString()
                // Joins the parts for display. Example: parts 12, Main Rd, Near Park, Sector 4,
                // district D, city C and zip 123456 give 12 Main Rd Near Park, Sector 4, D,
                // C-123456. A null part prints as the text null, as Kotlin string templates and
                // concatenation do.
                val addNominee: String =
                    esignBlock.nomineeAddress1 + " " + esignBlock.nomineeAddress2 + " " + esignBlock.nomineeAddress3 + ", " + esignBlock.nomineeAddress4 + ", " + esignBlock.nomineeDistrict + ", " + esignBlock.nomineeCity + "-" + esignBlock.nomineeZip
                // Built from the stored guardian fields even when no guardian was needed; its rows
                // are hidden in that case.
                val addGuardian: String =
                    esignBlock.guardianAddress1 + " " + esignBlock.guardianAddress2 + " " + esignBlock.guardianAddress3 + ", " + esignBlock.guardianAddress4 + ", " + esignBlock.guardianDistrict + ", " + esignBlock.guardianCity + "-" + esignBlock.guardianZip
                rootView.findViewById<View>(R.id.llNomination).setVisibility(View.GONE)
                rootView.findViewById<View>(R.id.llNominationCheck).setVisibility(View.VISIBLE)
                (rootView.findViewById<View>(R.id.tvNominationName) as TextView).setText(esignBlock.nomineeName)
                (rootView.findViewById<View>(R.id.tvNominationRelationShip) as TextView).setText(
                    esignBlock.nomineeRelationship
                )
                (rootView.findViewById<View>(R.id.tvNominationDOB) as TextView).setText(esignBlock.nomineeDob)
                (rootView.findViewById<View>(R.id.tvNominationAddress) as TextView).setText(
                    addNominee
                )
                (rootView.findViewById<View>(R.id.tvGuardianName) as TextView).setText(esignBlock.guardianName)
                (rootView.findViewById<View>(R.id.tvGuardianDOB) as TextView).setText(esignBlock.guardianDob)
                (rootView.findViewById<View>(R.id.tvGuardianAddress) as TextView).setText(
                    addGuardian
                )
                (rootView.findViewById<View>(R.id.tvGuardianRelationShip) as TextView).setText(
                    esignBlock.guardianRelation
                )
                // Marks the nominee section as confirmed in esignBlock and leaves only the summary
                // on screen.
                esignBlock.setNomineeRequired(true)
                rootView.findViewById<View>(R.id.llNominationCheck).setVisibility(View.VISIBLE)
                nomineeLayout.setVisibility(View.GONE)
            }
        } else if (v.getId() == R.id.rlOtherDetail) {
            if (otherDetailsLayout.getVisibility() == View.GONE) {
                collapseAllSections()
                otherDetailsLayout.setVisibility(View.VISIBLE)
                AppHelpers.setDrawableResource(this, R.drawable.down_arrow, otherDetailsArrow)
            } else {
                otherDetailsLayout.setVisibility(View.GONE)
                AppHelpers.setDrawableResource(this, R.drawable.icon_arrow, otherDetailsArrow)
            }
        } else if (v.getId() == R.id.btIncomeProceed) {
            // Income Proceed; both casts assume the occupation and annual income spinners have a
            // selection.
            val occupation: String = occupationSpinner.getSelectedItem() as String
            val annualIncome: String = annualIncomeSpinner.getSelectedItem() as String
            var nonAgriIncome: String? = null
            var agriIncome: String? = null
            var allGood = false
            // With incomeSkipped the amount rules are bypassed and the income form label is
            // hidden. Only occupation and annual income are saved below.
            if (incomeSkipped) {
                allGood = true
                rootView.findViewById<View>(R.id.ll_label_form_income).setVisibility(View.GONE)
            } else {
                // Spinner choices are read with commas removed. They are replaced by the free-text
                // fields whenever those fields are visible.
                agriIncome = (agriIncomeSpinner.getSelectedItem() as String)
                    .replace(",", "")
                nonAgriIncome = (nonAgriIncomeSpinner.getSelectedItem() as String)
                    .replace(",", "")
                if (rootView.findViewById<View>(R.id.tilAgricultureIncome).getVisibility() == View.VISIBLE) {
                    agriIncome = CommonUtils2.getInputText(
                        rootView.findViewById<TextInputLayout>(
                            R.id.tilAgricultureIncome
                        )
                    )
                }
                if (rootView.findViewById<View>(R.id.tilNonAgricultureIncome).getVisibility() == View.VISIBLE) {
                    nonAgriIncome = CommonUtils2.getInputText(
                        rootView.findViewById<TextInputLayout>(
                            R.id.tilNonAgricultureIncome
                        )
                    )
                }
                var validIncome: Boolean = false
                val nonAgriAmount: Double
                val agriAmount: Double
                // Both amounts must be plain digits; an empty free-text field fails this match and
                // triggers enter_valid_income.
                if (agriIncome!!.matches("[0-9]+".toRegex()) && nonAgriIncome!!.matches("[0-9]+".toRegex())) {
                    // Amounts are accepted only when the occupation is AGRICULTURE or
                    // annualIncomeIndex is 0. Any other pair is refused with
                    // err_invalid_income_bracket_selected.
                    if (occupation.equals(
                            "AGRICULTURE",
                            ignoreCase = true
                        ) || annualIncomeIndex == 0
                    ) {
                        // Digit-only strings normally parse, so the 0.0 fallbacks apply only to
                        // blank text or a parse failure.
                        agriAmount = try {
                            if (agriIncome.trim { it <= ' ' }.length > 0) agriIncome.toDouble() else 0.0
                        } catch (e: NumberFormatException) {
                            0.0
                        }
                        nonAgriAmount = try {
                            if (nonAgriIncome.trim { it <= ' ' }.length > 0) nonAgriIncome.toDouble() else 0.0
                        } catch (e: NumberFormatException) {
                            0.0
                        }
                        // An agricultural customer in any bracket above 0 may not report
                        // non-agricultural income. For example, bracket 1 with 5000
                        // non-agricultural is refused.
                        if (occupation.equals(
                                "AGRICULTURE",
                                ignoreCase = true
                            ) && annualIncomeIndex != 0 && nonAgriAmount > 0
                        ) {
                            Toast.makeText(
                                getContext(),
                                getString(R.string.err_invalid_non_agriculture_income_selected),
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            // The bracket is checked against the sum. Example: bracket 1 with
                            // 300000 agricultural and 0 other gives 300000, inside (250000,
                            // 500000], so it passes. Exactly 250000 fails bracket 1, whose lower
                            // bound is exclusive, but passes bracket 0.
                            val incomeAmount =
                                agriAmount + nonAgriAmount
                            if (annualIncomeIndex != 0) {
                                when (annualIncomeIndex) {
                                    1 -> {
                                        if (incomeAmount <= 250000 || incomeAmount > 500000) {
                                            Toast.makeText(
                                                getActivity(),
                                                getString(R.string.income_in_range),
                                                Toast.LENGTH_SHORT
                                            ).show()
                                            validIncome = false
                                        } else {
                                            validIncome = true
                                        }
                                    }

                                    2 -> {
                                        if (incomeAmount <= 500000 || incomeAmount > 1000000) {
                                            Toast.makeText(
                                                getActivity(),
                                                getString(R.string.income_in_range),
                                                Toast.LENGTH_SHORT
                                            ).show()
                                            validIncome = false
                                        } else {
                                            validIncome = true
                                        }
                                    }

                                    // Bracket 3 includes 1000000 itself, as does bracket 2's upper
                                    // bound, so exactly 1000000 passes both. Indexes above 3 pass
                                    // any sum.
                                    3 -> {
                                        if (incomeAmount < 1000000) {
                                            Toast.makeText(
                                                getActivity(),
                                                getString(R.string.income_in_range),
                                                Toast.LENGTH_SHORT
                                            ).show()
                                            validIncome = false
                                        } else {
                                            validIncome = true
                                        }
                                    }

                                    else -> validIncome = true
                                }
                            } else {
                                // Bracket 0 accepts 0 through 250000 inclusive; a sum of two digit
                                // strings cannot be negative.
                                if (incomeAmount < 0 || incomeAmount > 250000) {
                                    Toast.makeText(
                                        getActivity(),
                                        getString(R.string.income_in_range),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                    validIncome = false
                                } else {
                                    validIncome = true
                                }
                            }
                        }
                    } else {
                        Toast.makeText(
                            getContext(),
                            getString(R.string.err_invalid_income_bracket_selected),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    Toast.makeText(
                        getActivity(),
                        getString(R.string.enter_valid_income),
                        Toast.LENGTH_SHORT
                    ).show()
                    validIncome = false
                }
                // The comma-free amounts are stored and shown. onCreateView later matches them
                // against incomeOptions, which are also comma-free.
                if (validIncome == true) {
                    allGood = true
                    esignBlock.agriculturalIncome = agriIncome
                    esignBlock.nonAgriculturalIncome = nonAgriIncome
                    (rootView.findViewById<View>(R.id.tvAgricultueIncome) as TextView).setText(
                        agriIncome
                    )
                    (rootView.findViewById<View>(R.id.tvNonAgricultureIncome) as TextView).setText(
                        nonAgriIncome
                    )
                }
            }
            // Occupation and annual income are saved for both the skipped and the checked path,
            // and the section is flagged as confirmed.
            if (allGood) {
                esignBlock.occupation = occupation
                esignBlock.annualIncome = annualIncome
                (rootView.findViewById<View>(R.id.tvOccupation) as TextView).setText(
                    occupation
                )
                (rootView.findViewById<View>(R.id.tvAnnualIncome) as TextView).setText(annualIncome)
                esignBlock.setIncomeRequired(true)
                rootView.findViewById<View>(R.id.llIncomeDetailsCheck)
                    .setVisibility(View.VISIBLE)
                incomeLayout.setVisibility(View.GONE)
            }
        } else if (v.getId() == R.id.rlPanDetail) {
            if (panLayout.getVisibility() == View.GONE) {
                collapseAllSections()
                panLayout.setVisibility(View.VISIBLE)
                AppHelpers.setDrawableResource(this, R.drawable.down_arrow, panArrow)
            } else {
                panLayout.setVisibility(View.GONE)
                AppHelpers.setDrawableResource(this, R.drawable.icon_arrow, panArrow)
            }
        } else if (v.getId() == R.id.btOtherProceed) {
            saveOtherDetails()
        } else if (v.getId() == R.id.rlIncomeDetail) {
            if (incomeLayout.getVisibility() == View.GONE) {
                collapseAllSections()
                incomeLayout.setVisibility(View.VISIBLE)
                AppHelpers.setDrawableResource(this, R.drawable.down_arrow, incomeArrow)
            } else {
                incomeLayout.setVisibility(View.GONE)
                AppHelpers.setDrawableResource(this, R.drawable.icon_arrow, incomeArrow)
            }
        } else if (v.getId() == R.id.btPanProceed) {
            var allGood = false
            val panNumberInputLayout: TextInputLayout =
                rootView.findViewById<TextInputLayout>(R.id.tilPanNumber)
            // validatePanField shows its own error on failure. On success the PAN is stored and
            // the form swapped for its summary.
            if (AppUtil.validatePanField(
                    panNumberInputLayout,
                    getString(R.string.err_invalid_pan),
                    getString(R.string.err_empty_pan)
                )
            ) {
                allGood = true
                esignBlock.pan =
                    rootView.findViewById<EditText>(R.id.etPanNumber).getText().toString()
                rootView.findViewById<View>(R.id.llPanDetails).setVisibility(View.GONE)
                rootView.findViewById<View>(R.id.llPanDetailsCheck).setVisibility(View.VISIBLE)
                (rootView.findViewById<View>(R.id.tvPanNumber) as TextView).setText(esignBlock.pan)
            } else {
                allGood = false
            }
            if (allGood == true) {
                esignBlock.setPanRequired(true)
                rootView.findViewById<View>(R.id.llPanDetailsCheck).setVisibility(View.VISIBLE)
                panLayout.setVisibility(View.GONE)
            }
        } else if (v.getId() == R.id.etNominationDOB) {
            // The picker opens on today, and today is also the latest date it allows; the chosen
            // date goes to nomineeDateListener.
            AppUtil.hideKeyboardFromActivity(getActivity())
            val calendar: Calendar = Calendar.getInstance()
            AppUtil.hideKeyboardFromActivity(getActivity())
            val datePickerDialog: DatePickerDialog = DatePickerDialog(
                getActivity()!!,
                nomineeDateListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            )
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis())
            datePickerDialog.show()
        } else if (v.getId() == R.id.etGuardianDOB) {
            // The guardian picker opens 18 years before today but still allows any date up to
            // today. An under-age date is rejected only where setGuardianDate runs.
            AppUtil.hideKeyboardFromActivity(getActivity())
            val calendar: Calendar = Calendar.getInstance()
            calendar.setTimeInMillis(System.currentTimeMillis())

            val datePickerDialog: DatePickerDialog = DatePickerDialog(
                getActivity()!!,
                guardianDateListener,
                calendar.get(Calendar.YEAR) - 18,
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            )
            Calendar.getInstance().set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 18)
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis())
            datePickerDialog.show()
        } else if (v.getId() == R.id.btSubmit) {
            // Submit re-checks the parent name fields and then the stored parent names. Any
            // failure reopens the other-details section so the error is visible.
            var allGood: Boolean = false
            val fatherNameLayout: TextInputLayout =
                rootView.findViewById<TextInputLayout>(R.id.tilFatherName)

            // validateMinLength gets an empty first message here, unlike in saveOtherDetails.
            if (AppUtil.validateNameOnly(
                    fatherNameLayout,
                    getString(R.string.not_valid_name),
                    getString(R.string.enter_name)
                ) &&
                AppUtil.validateMinLength(fatherNameLayout, "", getString(R.string.name_least_char))
            ) {
                val motherLayout: TextInputLayout =
                    rootView.findViewById<TextInputLayout>(R.id.tilMotherName)
                if (AppUtil.validateNameOnly(
                        motherLayout,
                        getString(R.string.not_valid_name),
                        getString(R.string.enter_name)
                    ) &&
                    AppUtil.validateMinLength(motherLayout, "", getString(R.string.name_least_char))
                ) {
                    // These checks read esignBlock, not the fields, so text typed without pressing
                    // the other-details Proceed button does not count. A stored father name of two
                    // characters sends the user back to that section.
                    if (esignBlock.getFatherName().length < 3) {
                        AppUtil.showLayoutError(fatherNameLayout, getString(R.string.name_least_char))
                        collapseAllSections()
                        otherDetailsLayout.setVisibility(View.VISIBLE)
                        AppHelpers.setDrawableResource(this, R.drawable.down_arrow, otherDetailsArrow)
                        allGood = false
                    } else if (esignBlock.motherName.length < 3) {
                        AppUtil.showLayoutError(motherLayout, getString(R.string.name_least_char))
                        collapseAllSections()
                        otherDetailsLayout.setVisibility(View.VISIBLE)
                        AppHelpers.setDrawableResource(this, R.drawable.down_arrow, otherDetailsArrow)
                        allGood = false
                    } else {
                        allGood = true
                    }
                } else {
                    collapseAllSections()
                    otherDetailsLayout.setVisibility(View.VISIBLE)
                    AppHelpers.setDrawableResource(this, R.drawable.down_arrow, otherDetailsArrow)
                    allGood = false
                }
            } else {
                collapseAllSections()
                otherDetailsLayout.setVisibility(View.VISIBLE)
                AppHelpers.setDrawableResource(this, R.drawable.down_arrow, otherDetailsArrow)
                allGood = false
            }

            if (allGood) {
                // The signing step needs fine-location permission, location turned on, and both
                // LocationChecks calls returning true. Without the permission or with location
                // off, initiateLocation(true) is called instead.
                if (PermissionUtils.isPermissionGranted(
                        getActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                    && AppUtil.isLocationEnabled(getActivity())
                ) {
                    if (LocationChecks.i() && LocationChecks.j()) {
                        collapseAllSections()
                        // Hiding submit here is what isEnabled later detects as the signing step.
                        rootView.findViewById<View>(R.id.btSubmit).setVisibility(View.GONE)
                        esignLayout.setVisibility(View.VISIBLE)
                    } else {
                        AppUtil.showErrorDialog(
                            getContext(),
                            getString(R.string.latlon_not_match)
                        )
                    }
                } else {
                    initiateLocation(true)
                }
            }
        } else if (v.getId() == R.id.btn_camera1 || v.getId() == R.id.btn_camera2 || v.getId() == R.id.btn_camera3 || v.getId() == R.id.btn_camera4 || v.getId() == R.id.btn_camera5) {
            // Records which slot the next capture fills before the camera is launched.
            if (v.getId() == R.id.btn_camera1) {
                photoIndex = 1
            } else if (v.getId() == R.id.btn_camera2) {
                photoIndex = 2
            } else if (v.getId() == R.id.btn_camera3) {
                photoIndex = 3
            } else if (v.getId() == R.id.btn_camera4) {
                photoIndex = 4
            } else if (v.getId() == R.id.btn_camera5) {
                photoIndex = 5
            }
            // Without storage permission a request is made instead. onRequestPermissionsResult
            // starts the same camera intent when request code 105 is granted.
            if (PermissionUtils.isPermissionGranted(
                    getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                val i: Intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                // A new file Uri is taken for each launch; onActivityResult reads the image back
                // from it.
                photoUri = AppUtil.getAppDocumentsUri()
                i.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                startActivityForResult(i, 104)
            } else {
                PermissionUtils.requestPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    getActivity()!!.getString(R.string.explain_location_permission)
                )
            }
        } else if (v.getId() == R.id.rlCorrespondenceDetail) {
            if (correspondenceLayout.getVisibility() == View.GONE) {
                collapseAllSections()
                correspondenceLayout.setVisibility(View.VISIBLE)
                AppHelpers.setDrawableResource(this, R.drawable.down_arrow, correspondenceArrow)
            } else {
                correspondenceLayout.setVisibility(View.GONE)
                AppHelpers.setDrawableResource(this, R.drawable.icon_arrow, correspondenceArrow)
            }
        } else if (v.getId() == R.id.btCorrespondenceProceed) {
            saveCorrespondenceAddress()
        }
    }

    /**
     * FLAG_SECURE on the host activity's window keeps its content out of screenshots and
     * non-secure displays. It is set on the whole activity, not only on this fragment's view.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity: Activity = requireActivity()
        activity.getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent, so layout params on the root element are not resolved against
        // the container.
        rootView = inflater.inflate(R.layout.fragment_update_customer_profile_apb, null)
        // Registers for the @Subscribe handlers below while the view exists, matching the
        // unregister in onDestroyView; those handlers all touch rootView.
        MainThreadHolder.mainThreadConsumer.register(this)
        viewModel = ViewModelProvider(this).get(BcDetailsViewModel::class.java)
        // Success and error data of the view model are observed with the view's lifecycle owner,
        // told apart by selector 1 or 2.
        viewModel.successData.observe(getViewLifecycleOwner(), VendorStatusObserver(this, 1))
        viewModel.errorData.observe(getViewLifecycleOwner(), VendorStatusObserver(this, 2))
        // The arguments must carry a parcelable EsignBlock under esignblock; a missing bundle or
        // entry throws here.
        esignBlock =
            getArguments()!!.getParcelable<EsignBlock?>("esignblock")!!

        val regularFont: Typeface? = AppUtil.getTondoRegularFont(getContext())
        val boldFont: Typeface? = AppUtil.getTondoBoldFont(getContext())
        fingerErrorText = rootView.findViewById<TextView>(R.id.tv_frag_finger_error)
        fingerErrorText.setTypeface(boldFont)
        declarationCheck =
            rootView.findViewById<CheckBox>(R.id.checkbox_esign_declaration)
        declarationCheck.setOnCheckedChangeListener(ToggleListener(this, 1, 0))
        rootView.findViewById<TextView>(R.id.tv_frag_esign_title)
            .setText("Update Customer Profile")
        rootView.findViewById<TextView>(R.id.tv_frag_esign_title).setTypeface(boldFont)
        nomineeLayout = rootView.findViewById<LinearLayout>(R.id.llNomination)
        otherDetailsLayout = rootView.findViewById<LinearLayout>(R.id.llOtherDetails)
        incomeLayout = rootView.findViewById<LinearLayout>(R.id.llIncomeDetails)
        panLayout = rootView.findViewById<LinearLayout>(R.id.llPanDetails)
        nomineeArrow = rootView.findViewById<ImageView>(R.id.ivNomineeArraow)
        otherDetailsArrow = rootView.findViewById<ImageView>(R.id.ivOtherDetailsArraow)
        incomeArrow = rootView.findViewById<ImageView>(R.id.ivIncomeDetailsArraow)
        panArrow = rootView.findViewById<ImageView>(R.id.ivPanDetailsArraow)
        nomineeHeader = rootView.findViewById<RelativeLayout>(R.id.rlNomineeDetail)
        otherDetailsHeader = rootView.findViewById<RelativeLayout>(R.id.rlOtherDetail)
        incomeHeader = rootView.findViewById<RelativeLayout>(R.id.rlIncomeDetail)
        panHeader = rootView.findViewById<RelativeLayout>(R.id.rlPanDetail)
        guardianDobLayout = rootView.findViewById<TextInputLayout>(R.id.tilGuardianDOB)
        nomineeDobLayout = rootView.findViewById<TextInputLayout>(R.id.tilNominationDOB)
        esignLayout = rootView.findViewById<LinearLayout>(R.id.llEsign)
        correspondenceHeader =
            rootView.findViewById<RelativeLayout>(R.id.rlCorrespondenceDetail)
        correspondenceLayout =
            rootView.findViewById<LinearLayout>(R.id.ll_update_correspondence)
        correspondenceCheckLayout =
            rootView.findViewById<LinearLayout>(R.id.llCorrespondenceCheck)
        correspondenceArrow =
            rootView.findViewById<ImageView>(R.id.ivCorrespondenceDetailsArrow)

        houseLayout = rootView.findViewById<TextInputLayout>(R.id.input_layout_update_house)
        streetLayout = rootView.findViewById<TextInputLayout>(R.id.input_layout_update_street)
        localityLayout =
            rootView.findViewById<TextInputLayout>(R.id.input_layout_update_locality)
        landmarkLayout =
            rootView.findViewById<TextInputLayout>(R.id.input_layout_update_landmark)
        pinLayout = rootView.findViewById<TextInputLayout>(R.id.input_layout_update_pin)
        districtLayout =
            rootView.findViewById<TextInputLayout>(R.id.input_layout_update_distrit)
        stateLayout = rootView.findViewById<TextInputLayout>(R.id.input_layout_update_state)
        cityLayout = rootView.findViewById<TextInputLayout>(R.id.input_layout_update_city)

        AppUtil.applyLayoutTypeface(houseLayout, regularFont)
        AppUtil.applyLayoutTypeface(streetLayout, regularFont)
        AppUtil.applyLayoutTypeface(localityLayout, regularFont)
        AppUtil.applyLayoutTypeface(landmarkLayout, regularFont)
        AppUtil.applyLayoutTypeface(pinLayout, regularFont)
        AppUtil.applyLayoutTypeface(districtLayout, regularFont)
        AppUtil.applyLayoutTypeface(stateLayout, regularFont)
        AppUtil.applyLayoutTypeface(cityLayout, regularFont)

        camera1Button = rootView.findViewById<ImageButton>(R.id.btn_camera1)
        camera2Button = rootView.findViewById<ImageButton>(R.id.btn_camera2)
        camera3Button = rootView.findViewById<ImageButton>(R.id.btn_camera3)
        camera4Button = rootView.findViewById<ImageButton>(R.id.btn_camera4)
        camera5Button = rootView.findViewById<ImageButton>(R.id.btn_camera5)
        photoMessage = rootView.findViewById<TextView>(R.id.tvCameraMessage)
        consentCheck = rootView.findViewById<CheckBox>(R.id.checkbox_consent)

        idTypeSpinner = rootView.findViewById<Spinner>(R.id.spIdType)
        idTypeValues = getResources().getStringArray(R.array.id_types_value)
        idTypeSpinner.setAdapter(
            ArrayAdapter<String?>(
                getActivity()!!,
                android.R.layout.simple_spinner_dropdown_item,
                getResources().getStringArray(R.array.id_types)
            )
        )
        idTypeSpinner.setOnItemSelectedListener(SpinnerSelectionListener(this, 0))

        rootView.findViewById<View>(R.id.btIncomeProceed).setOnClickListener(this)
        rootView.findViewById<View>(R.id.btPanProceed).setOnClickListener(this)
        rootView.findViewById<View>(R.id.btNomineeProceed).setOnClickListener(this)
        rootView.findViewById<View>(R.id.btOtherProceed).setOnClickListener(this)
        rootView.findViewById<View>(R.id.btCorrespondenceProceed).setOnClickListener(this)
        nomineeHeader.setOnClickListener(this)
        otherDetailsHeader.setOnClickListener(this)
        incomeHeader.setOnClickListener(this)
        panHeader.setOnClickListener(this)
        correspondenceHeader.setOnClickListener(this)
        rootView.findViewById<View>(R.id.btSubmit).setOnClickListener(this)
        // Date fields cannot take focus, so a tap reaches onClick and opens a date picker instead
        // of the keyboard.
        nomineeDobLayout.getEditText()!!.setFocusable(false)
        guardianDobLayout.getEditText()!!.setFocusable(false)
        nomineeDobLayout.getEditText()!!.setOnClickListener(this)
        guardianDobLayout.getEditText()!!.setOnClickListener(this)
        nomineeRelationSpinner = rootView.findViewById<Spinner>(R.id.spNominationRelation)

        // A mutable copy of the array, used only for indexOf lookups.
        nomineeRelations =
            mutableListOf(*getResources().getStringArray(R.array.spinner_nominee_relation))
        nomineeRelationSpinner.setAdapter(
            ArrayAdapter<String?>(
                getActivity()!!,
                android.R.layout.simple_spinner_dropdown_item,
                nomineeRelations
            )
        )
        guardianRelationSpinner = rootView.findViewById<Spinner>(R.id.spGuardianRelation)
        guardianRelations =
            mutableListOf(*getResources().getStringArray(R.array.spinner_guardian_relation))
        guardianRelationSpinner.setAdapter(
            ArrayAdapter<String?>(
                getActivity()!!,
                android.R.layout.simple_spinner_dropdown_item,
                guardianRelations
            )
        )
        maritalStatusSpinner = rootView.findViewById<Spinner>(R.id.spMaritalStatus)

        maritalStatuses =
            mutableListOf(*getResources().getStringArray(R.array.spinner_marital_status_update))
        // A marital status not in the list gives -1, so the spinner stays at position 0 and
        // maritalIndex keeps its initial 0, which saveOtherDetails rejects.
        val maritalStatusIndex = maritalStatuses.indexOf(esignBlock.maritalStatus)
        maritalStatusSpinner.setAdapter(
            ArrayAdapter<String?>(
                getActivity()!!,
                android.R.layout.simple_spinner_dropdown_item,
                getResources().getStringArray(R.array.spinner_marital_status_update)
            )
        )
        if (maritalStatusIndex >= 0 && maritalStatusIndex < maritalStatuses.size) {
            maritalStatusSpinner.setSelection(maritalStatusIndex)
            maritalIndex = maritalStatusIndex
        }
        maritalStatusSpinner.setOnItemSelectedListener(SpinnerSelectionListener(this, 1))
        occupationSpinner = rootView.findViewById<Spinner>(R.id.spOccupation)
        val occupationList: ArrayList<String?> =
            ArrayList<String?>(mutableListOf(*getResources().getStringArray(R.array.spinner_occupation)))
        // Occupations are filtered by the customer. Housewife is removed for gender M, student
        // when age exceeds 35, and retired when age is under 40. Example: age 38 removes both, age
        // 30 removes only retired, age 45 removes only student.
        if ("M".equals(esignBlock.custGender, ignoreCase = true)) {
            occupationList.remove(getString(R.string.apb_occupation_housewife))
        }
        val customeAge: Int = AppUtil.calculateAgeFromString(esignBlock.custDOB)
        if (customeAge > 35) {
            occupationList.remove(getString(R.string.apb_occupation_student))
        }
        if (customeAge < 40) {
            occupationList.remove(getString(R.string.apb_occupation_retired))
        }
        occupationSpinner.setAdapter(
            ArrayAdapter<String?>(
                getActivity()!!,
                android.R.layout.simple_spinner_dropdown_item,
                occupationList
            )
        )
        // The stored occupation is looked up in the filtered list. A stored value that was
        // filtered out leaves the spinner at its first entry.
        val occupationIndex = occupationList.indexOf(esignBlock.occupation)
        if (occupationIndex >= 0 && occupationIndex < occupationList.size) {
            occupationSpinner.setSelection(occupationIndex)
        }
        annualIncomeSpinner = rootView.findViewById<Spinner>(R.id.spAnnualIncome)

        annualIncomeSpinner.setAdapter(
            ArrayAdapter<String?>(
                getActivity()!!,
                android.R.layout.simple_spinner_dropdown_item,
                getResources().getStringArray(R.array.spinner_nominee_income)
            )
        )
        // Looked up in a separate copy of the same array; the found position also seeds the field
        // used by the income bracket check.
        val annualIncomeList: List<String?> =
            mutableListOf(*getResources().getStringArray(R.array.spinner_nominee_income))
        val annualIncomeIndex = annualIncomeList.indexOf(esignBlock.annualIncome)
        if (annualIncomeIndex >= 0 && annualIncomeIndex < annualIncomeList.size) {
            annualIncomeSpinner.setSelection(annualIncomeIndex)
            this.annualIncomeIndex = annualIncomeIndex
        }
        annualIncomeSpinner.setOnItemSelectedListener(SpinnerSelectionListener(this, 2))
        val originalIncomeOptions: Array<String?> =
            getResources().getStringArray(R.array.spinner_income)
        incomeOptions = ArrayList<String?>()
        // Entries are assumed non-null; commas are removed so stored amounts can be found.
        for (s: String? in originalIncomeOptions) {
            incomeOptions.add(s!!.replace(",", ""))
        }
        agriIncomeSpinner = rootView.findViewById<Spinner>(R.id.spAgricultureIncome)
        nonAgriIncomeSpinner = rootView.findViewById<Spinner>(R.id.spNonAgricultureIncome)
        // A PAN of 10 or 15 characters hides both income spinners and their labels and sets
        // incomeSkipped.
        if (esignBlock.pan.length == 10 || esignBlock.pan.length == 15) {
            incomeSkipped = true
            agriIncomeSpinner.setVisibility(View.GONE)
            nonAgriIncomeSpinner.setVisibility(View.GONE)
            rootView.findViewById<View>(R.id.tv_esign_nonagricultural_income)
                .setVisibility(View.GONE)
            rootView.findViewById<View>(R.id.tv_esign_agricultural_income)
                .setVisibility(View.GONE)
        } else {
            agriIncomeSpinner.setAdapter(
                ArrayAdapter<String?>(
                    getActivity()!!,
                    android.R.layout.simple_spinner_dropdown_item,
                    getResources().getStringArray(R.array.spinner_income)
                )
            )
            // A stored amount found among the comma-free options preselects it. Otherwise position
            // 8 is selected and the free-text field is shown holding the stored amount, which the
            // income check then reads instead of the spinner.
            val agriIncomeIndex = incomeOptions.indexOf(esignBlock.agriculturalIncome)
            if (agriIncomeIndex >= 0 && agriIncomeIndex < incomeOptions.size) {
                agriIncomeSpinner.setSelection(agriIncomeIndex)
            } else {
                agriIncomeSpinner.setSelection(8)
                rootView.findViewById<View>(R.id.tilAgricultureIncome)
                    .setVisibility(View.VISIBLE)
                rootView.findViewById<TextInputLayout>(
                    R.id.tilAgricultureIncome
                ).getEditText()!!.setText(esignBlock.agriculturalIncome)
            }
            agriIncomeSpinner.setOnItemSelectedListener(SpinnerSelectionListener(this, 3))
            nonAgriIncomeSpinner.setAdapter(
                ArrayAdapter<String?>(
                    getActivity()!!,
                    android.R.layout.simple_spinner_dropdown_item,
                    getResources().getStringArray(R.array.spinner_income)
                )
            )
            val nonAgriIncomeIndex = incomeOptions.indexOf(esignBlock.nonAgriculturalIncome)
            if (nonAgriIncomeIndex >= 0 && nonAgriIncomeIndex < incomeOptions.size) {
                nonAgriIncomeSpinner.setSelection(nonAgriIncomeIndex)
            } else {
                nonAgriIncomeSpinner.setSelection(8)
                rootView.findViewById<View>(R.id.tilNonAgricultureIncome)
                    .setVisibility(View.VISIBLE)
                rootView.findViewById<TextInputLayout>(
                    R.id.tilNonAgricultureIncome
                ).getEditText()!!.setText(esignBlock.nonAgriculturalIncome)
            }
            nonAgriIncomeSpinner.setOnItemSelectedListener(SpinnerSelectionListener(this, 4))
        }
        val panNumberInput: EditText =
            rootView.findViewById<EditText>(R.id.etPanNumber)
        // A PAN already on record locks the PAN field and hides its label text.
        if (!TextUtils.isEmpty(esignBlock.pan)) {
            rootView.findViewById<View>(R.id.tvPanNumberText).setVisibility(View.GONE)
            panNumberInput.setFocusable(false)
            panNumberInput.setClickable(false)
        }
        rootView.findViewById<View>(R.id.imgView_finger_print)
            .setOnClickListener(this@UpdateProfileFragment)
        cryptoHelper = ServiceFactory()
        // Must run last, because populateFields relies on the relation lists, layouts and spinners
        // assigned above. A lateinit field read before assignment throws.
        populateFields()
        return rootView
    }

    /**
     * Matches the registration made in onCreateView.
     */
    public override fun onDestroyView() {
        super.onDestroyView()
        MainThreadHolder.mainThreadConsumer.unregister(this)
    }

    /**
     * Only a status of 0 opens the success result, reusing esignDescription from onUpdateProfile;
     * other statuses are ignored.
     */
    @Subscribe
    fun onEsignUpdate(dto: UpdateProfileMetaResponseDTO) {
        if (dto.status == 0) {
            showResultFragment(0, esignDescription, "", "")
        }
    }

    /**
     * On success, the code is attached to esignDocument and the document added to esignRequest.
     * onUpdateProfile must have created both before launching the signing activity. The request
     * then goes to EsignDocumentTask behind a progress dialog.
     */
    @Subscribe
    fun onEsignXmlResponse(result: EsignUcidResult?) {
        if (result!!.success) {
            esignDocument.setEsignResponseXml(result.ucidCode)
            esignRequest.getEsignDocuments().add(esignDocument)
            DialogUtil.showProgress(getActivity())
            ThreadPools.cpuBoundExecutor.submit(EsignDocumentTask(esignRequest))
        } else {
            // On failure, the description from the update reply is shown with a signing error and
            // OK or Retry; DialogListener with selector 0 receives the choice.
            val md: MessageDialog = MessageDialog()
            md.setContent(
                esignDescription + " \n " + getString(R.string.error_nsdl),
                "OK",
                "Retry",
                false,
                getActivity()!!.getResources().getColor(R.color.normal_dialog_textcolor),
                getActivity()!!.getResources().getColor(R.color.normal_dialog_bgcolor),
                DialogListener(this, 0)
            )
            md.show(getActivity()!!.getSupportFragmentManager(), "Partial Success")
        }
    }

    @Subscribe
    fun onEsigncomplete(result: EsignCompleteEvent?) {
        DialogUtil.dismissProgress()
        throw NullPointerException()
    }

    /**
     * Closes the progress dialog opened in onEsignXmlResponse. A successful submit opens the
     * result with code 0 and transaction text 000, and a failed one with code 1 and the server
     * message.
     */
    @Subscribe
    fun onEsignedDocumentSubmitComplete(result: EsignDocsSubmitEvent) {
        DialogUtil.dismissProgress()
        val meta = result.metaResponse
        if (meta.isSuccessful()) {
            showResultFragment(0, esignDescription, "000", "")
        } else {
            showResultFragment(1, "", "0", meta.getMessageText())
        }
    }

    /**
     * Exactly one record with status 0 fills esignBlock and opens the nominee form, and more than
     * one record shows more_nominee and closes it. No data with status 1 and code 1045 opens an
     * empty nominee form. Anything else, including an empty list or one record with a non-zero
     * status, falls through to the final toast.
     */
    @Subscribe
    fun onNomineeDetail(result: NomineeResponse) {

        DialogUtil.dismissProgress()
        if (result != null && result.getResponseDTO() != null && result.getResponseDTO().getMeta() != null) {
            if (result.getResponseDTO().getData() != null) {
                if (result.getResponseDTO().getMeta().getStatus() == 0 && result.getResponseDTO()
                        .getData().size == 1
                ) {
                    // Only that single record is used. Its nominee and guardian parts overwrite
                    // every nominee and guardian field of esignBlock.
                    nomineeData = result.getResponseDTO().getData().get(0) as NomineeResponseDataDTO
                    esignBlock.setAccountNumber(nomineeData.getAccountNumber())
                    esignBlock.setNomineeId(nomineeData.getNominee().getNomineeId())
                    esignBlock.nomineeAddress1 = nomineeData.getNominee().getNomineeAddress1()
                    esignBlock.nomineeAddress2 = nomineeData.getNominee().getNomineeAddress2()
                    esignBlock.nomineeAddress3 = nomineeData.getNominee().getNomineeAddress3()
                    esignBlock.nomineeAddress4 = nomineeData.getNominee().getNomineeAddress4()
                    esignBlock.nomineeCity = nomineeData.getNominee().getNomineeCity()
                    esignBlock.nomineeDistrict = nomineeData.getNominee().getNomineeDistrict()
                    esignBlock.nomineeState = nomineeData.getNominee().getNomineeState()
                    esignBlock.nomineeZip = nomineeData.getNominee().getNomineeZip()
                    esignBlock.nomineeName = nomineeData.getNominee().getNomineeName()
                    esignBlock.nomineeDob = nomineeData.getNominee().getNomineedateOfBirth()
                    esignBlock.nomineeRelationship = nomineeData.getNominee().getNomineeRelationship()
                    esignBlock.guardianAddress1 = nomineeData.getGuardian().getGuardianAddress1()
                    esignBlock.guardianAddress2 = nomineeData.getGuardian().getGuardianAddress2()
                    esignBlock.guardianAddress3 = nomineeData.getGuardian().getGuardianAddress3()
                    esignBlock.guardianAddress4 = nomineeData.getGuardian().getGuardianAddress4()
                    esignBlock.guardianCity = nomineeData.getGuardian().getGuardianCity()
                    esignBlock.guardianDistrict = nomineeData.getGuardian().getGuardianDistrict()
                    esignBlock.guardianState = nomineeData.getGuardian().getGuardianState()
                    esignBlock.guardianZip = nomineeData.getGuardian().getGuardianZip()
                    esignBlock.guardianName = nomineeData.getGuardian().getGuardianName()
                    esignBlock.guardianDob = nomineeData.getGuardian().getGuardianDateOfBirth()
                    esignBlock.guardianRelation = nomineeData.getGuardian().getGuardianRelationship()
                    // populateFields rewrites every form field from esignBlock, not only the
                    // nominee ones. It also re-runs the date setters, which can show the guardian
                    // block or the minor-guardian dialog.
                    populateFields()
                    collapseAllSections()
                    nomineeLayout.setVisibility(View.VISIBLE)
                    AppHelpers.setDrawableResource(this, R.drawable.down_arrow, nomineeArrow)
                    return
                } else if (result.getResponseDTO().getData().size > 1) {
                    Toast.makeText(
                        getActivity(),
                        getString(R.string.more_nominee),
                        Toast.LENGTH_SHORT
                    ).show()
                    nomineeLayout.setVisibility(View.GONE)
                    AppHelpers.setDrawableResource(this, R.drawable.icon_arrow, nomineeArrow)
                    return
                }
            } else if (result.getResponseDTO().getMeta().getStatus() == 1 && "1045".equals(
                    result.getResponseDTO().getMeta().getCode(), ignoreCase = true
                )
            ) {
                nomineeLayout.setVisibility(View.VISIBLE)
                nomineeArrow.setImageDrawable(getResources().getDrawable(R.drawable.down_arrow))
                // An empty record is kept when no nominee is on file; esignBlock is left
                // unchanged.
                nomineeData = NomineeResponseDataDTO()
                return
            }
        }
        // The server description is shown when present, otherwise the generic something_wrong
        // text.
        Toast.makeText(
            getActivity(),
            if (result.getResponseDTO() != null && result.getResponseDTO()
                    .getMeta() != null && result.getResponseDTO().getMeta()
                    .getDescription() != null
            ) result.getResponseDTO().getMeta().getDescription() else getString(R.string.something_wrong),
            Toast.LENGTH_SHORT
        ).show()
        nomineeLayout.setVisibility(View.GONE)
        AppHelpers.setDrawableResource(this, R.drawable.icon_arrow, nomineeArrow)
    }

    /**
     * Camera and consent listeners are attached only between onResume and onPause.
     */
    public override fun onPause() {
        super.onPause()
        camera1Button.setOnClickListener(null)
        camera2Button.setOnClickListener(null)
        camera3Button.setOnClickListener(null)
        camera4Button.setOnClickListener(null)
        camera5Button.setOnClickListener(null)
        consentCheck.setOnCheckedChangeListener(null)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray
    ) {
        // Only request code 105 is handled. A grant starts the same camera capture as the camera
        // buttons, into the slot already set in photoIndex.
        if (requestCode == 105) {
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val i: Intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                photoUri = AppUtil.getAppDocumentsUri()
                i.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                startActivityForResult(i, 104)
            } else {
                if (permissions.size > 0) {
                    // On denial only the first permission is passed on.
                    AppUtils2.handleDeniedPermission(permissions[0], true)
                }
            }
        }
    }

    /**
     * Reattaches the listeners removed in onPause and redraws the thumbnail of every slot that has
     * a stored path.
     */
    public override fun onResume() {
        super.onResume()
        camera1Button.setOnClickListener(this)
        camera2Button.setOnClickListener(this)
        camera3Button.setOnClickListener(this)
        camera4Button.setOnClickListener(this)
        camera5Button.setOnClickListener(this)
        consentCheck.setOnCheckedChangeListener(this)
        if (!TextUtils.isEmpty(photo1Path)) {
            camera1Button.setImageBitmap(AppUtils2.decodeSampledBitmap(200, photo1Path))
        }
        if (!TextUtils.isEmpty(photo2Path)) {
            camera2Button.setImageBitmap(AppUtils2.decodeSampledBitmap(200, photo2Path))
        }
        if (!TextUtils.isEmpty(photo3Path)) {
            camera3Button.setImageBitmap(AppUtils2.decodeSampledBitmap(200, photo3Path))
        }
        if (!TextUtils.isEmpty(photo4Path)) {
            camera4Button.setImageBitmap(AppUtils2.decodeSampledBitmap(200, photo4Path))
        }
        if (!TextUtils.isEmpty(photo5Path)) {
            camera5Button.setImageBitmap(AppUtils2.decodeSampledBitmap(200, photo5Path))
        }
    }

    /**
     * Starts the profile update after a fingerprint capture, showing a progress dialog that
     * onUpdateProfile dismisses.
     */
    fun onSuccess(piddc: PIDDataClass) {
        DialogUtil.showProgress(getActivity())
        var key: String? = null
        // A fresh key goes Base64-encoded with the request; it later decrypts the returned e-sign XML.
        try {
            secretKey = ServiceFactory.generateAesKey()
            val encryptionKey: ByteArray = secretKey!!.getEncoded()
            key = String(Base64.encodeBase64(encryptionKey))
        } catch (e: Exception) {
        }
        // If key generation fails, key stays null and the task is still submitted with it.
        ThreadPools.cpuBoundExecutor
            .submit(UpdateProfileTask(esignBlock, piddc, key))
    }

    /**
     * A non-zero status is either one of the two mismatch codes, which count toward the
     * three-attempt limit, or another error offered as Cancel or Retry. Status 0 with eSign
     * ESIGN_YES opens the success result. Otherwise, a reply with ESIGN_NO and documents sends the
     * first document's decrypted request XML to the signing activity, and one without them opens
     * the success result.
     */
    @Subscribe
    fun onUpdateProfile(result: UpdateProfileResponse) {

        DialogUtil.dismissProgress()
        if (result != null && result.getResponseDTO() != null && result.getResponseDTO().getMeta() != null) {
            if (result.getResponseDTO().getMeta().getStatus() != 0) {
                val errorType: String? = result.getResponseDTO().getMeta().getCode()
                if (errorType != null && (errorType.equals(
                        "2110",
                        ignoreCase = true
                    ) || errorType.equals("2111", ignoreCase = true))
                ) {
                    // Attempts left are shown as 3 minus the count. After the first mismatch
                    // fingerAttempts is 1 and the text ends with 2 Attempt(s) left; the third
                    // mismatch opens the failure result with code -1.
                    ++fingerAttempts
                    if (fingerAttempts < 3) {
                        fingerErrorText.setVisibility(View.VISIBLE)
                        fingerErrorText.setText(
                            "Aadhaar number and biometric scan did not match. Please Try again. Please clean device surface. Inform customer to clean hands or try different finger.\n" + (3 - fingerAttempts) + " Attempt(s) left"
                        )
                        val scrollBio: ScrollView? =
                            rootView.findViewById<ScrollView>(R.id.svUpdateProfile)
                        // Posted to the ScrollView so it runs on a later pass of the UI thread;
                        // RunnableTask receives the view and selector 7.
                        scrollBio!!.post(RunnableTask(this, scrollBio, 7))
                        // The glow cue is replayed only while the declaration box remains ticked.
                        if (declarationCheck.isChecked()) {
                            startAnimation()
                        }
                    } else {
                        showResultFragment(
                            -1,
                            "",
                            "",
                            "Aadhaar number and biometric scan did not match. Please Try again. Please clean device surface. Inform customer to clean hands or try different finger."
                        )
                    }
                } else {
                    // Other errors show the server description; DialogListener with selector 1
                    // receives the Cancel or Retry choice.
                    val diag: MessageDialog = MessageDialog()
                    diag.setContent(
                        result.getResponseDTO().getMeta().getDescription(),
                        "Cancel",
                        "Retry",
                        true,
                        getActivity()!!.getResources().getColor(R.color.error_dialog_textcolor),
                        getActivity()!!.getResources().getColor(R.color.error_dialog_bgcolor),
                        DialogListener(this, 1)
                    )
                    diag.show(getActivity()!!.getSupportFragmentManager(), "UpdateFinger")
                }
            } else if (result.getResponseDTO().getMeta().getStatus() == 0 && "ESIGN_YES".equals(
                    esignBlock.geteSign(), ignoreCase = true
                )
            ) {
                showResultFragment(
                    0,
                    result.getResponseDTO().getMeta().getDescription(),
                    result.getResponseDTO().getMeta().getStatus().toString() + "",
                    ""
                )
            } else {
                // A fresh request is prepared for every update reply on this path, carrying
                // custMsisdn as the customer id.
                esignRequest = EsignDocsSubmitRequestDTO()
                esignRequest.setCustomerId(esignBlock.getCustMsisdn())
                if (result.getResponseDTO()
                        .getData() != null && result.getResponseDTO().getMeta()
                        .getStatus() == 0 && result.getResponseDTO()
                        .getData() != null && "ESIGN_NO".equals(
                        result.getResponseDTO().getData().getEsignStatus(),
                        ignoreCase = true
                    ) && result.getResponseDTO()
                        .getData().getEsignDocuments() != null && result.getResponseDTO().getData()
                        .getEsignDocuments().size > 0
                ) {
                    // Only the first document is signed; any further entries in the list are not
                    // used here.
                    esignDocuments = result.getResponseDTO().getData().getEsignDocuments()
                    esignDescription = result.getResponseDTO().getMeta().getDescription()
                    val document: UpdateProfileDocumentsResponseDTO =
                        esignDocuments.get(0) as UpdateProfileDocumentsResponseDTO
                    esignDocument =
                        UpdateProfileDocumentsResponseDTO()
                    // The reply document is named by replacing every Req with Res, so
                    // cafFormEsignReqXML becomes cafFormEsignResXML.
                    esignDocument.setDocumentName(document.getDocumentName().replace("Req", "Res"))
                    var requestXML: String? = document.getEsignRequestXml()
                    if (!AppUtil.isBlank(requestXML)) {
                        try {
                            // The request XML arrives Base64-encoded and AES-encrypted with the
                            // key sent from onSuccess. Any failure is caught and ignored, and
                            // requestXML keeps the received text.
                            val encryption: ByteArray = Base64.decodeBase64(requestXML!!.toByteArray())
                            requestXML = ServiceFactory.decryptAes(encryption, secretKey!!)
                        } catch (ignored: Exception) {
                        }
                    }
                    // The name picks the request code: 101 for cafFormEsignReqXML and 102 for
                    // form60EsignReqXML, which onActivityResult maps to UCID.MODE_CAF and
                    // UCID.MODE_FORM60. Unknown names go straight to the success result.
                    if ("cafFormEsignReqXML".equals(
                            document.getDocumentName(),
                            ignoreCase = true
                        )
                    ) {
                        launchEsign(101, requestXML)
                    } else if ("form60EsignReqXML".equals(
                            document.getDocumentName(),
                            ignoreCase = true
                        )
                    ) {
                        launchEsign(102, requestXML)
                    } else {
                        showResultFragment(
                            0,
                            esignDescription,
                            result.getResponseDTO().getMeta().getStatus().toString() + "",
                            ""
                        )
                    }
                } else {
                    showResultFragment(
                        0,
                        result.getResponseDTO().getMeta().getDescription(),
                        result.getResponseDTO().getMeta().getStatus().toString() + "",
                        ""
                    )
                }
            }
        } else {
            // A missing body or meta shows only the generic message and leaves the fingerprint
            // step open.
            Toast.makeText(
                getActivity(),
                getString(R.string.something_wrong),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * If all eight values equal the stored ones ignoring case, the section is accepted with no
     * photo or consent. Any change triggers the full check. House, street, a PIN of exactly six
     * characters, district, city and state are required, locality and landmark are optional, and
     * then a proof photo and consent are needed. Example: editing only the landmark still demands
     * a photo and the consent tick.
     */
    fun saveCorrespondenceAddress() {
        var allGood: Boolean = false
        val houseNo: String? = SharedHelpers.i(houseLayout)
        val streetName: String? = SharedHelpers.i(streetLayout)
        val locality: String? = SharedHelpers.i(localityLayout)
        val landmark: String? = SharedHelpers.i(landmarkLayout)
        val pin: String? = SharedHelpers.i(pinLayout)
        val district: String? = SharedHelpers.i(districtLayout)
        val city: String? = SharedHelpers.i(cityLayout)
        val state: String? = SharedHelpers.i(stateLayout)
        if (!houseNo.equals(esignBlock.localAddress1, ignoreCase = true)
            || !streetName.equals(esignBlock.localAddress2, ignoreCase = true)
            || !locality.equals(esignBlock.localAddress3, ignoreCase = true)
            || !landmark.equals(esignBlock.localAddress4, ignoreCase = true)
            || !pin.equals(esignBlock.localPostalCode, ignoreCase = true)
            || !city.equals(esignBlock.localCity, ignoreCase = true)
            || !district.equals(esignBlock.localDistrict, ignoreCase = true)
            || !state.equals(esignBlock.localState, ignoreCase = true)
        ) {
            if (AppUtil.validateRequiredField(houseLayout, "Enter house number")) {
                if (AppUtil.validateRequiredField(streetLayout, "Enter street name")) {
                    if (AppUtil.validateExactLength(
                            pinLayout,
                            "Enter PIN code",
                            "enter 6 digit PIN code",
                            6
                        )
                    ) {
                        if (AppUtil.validateRequiredField(districtLayout, "Enter district name")) {
                            if (AppUtil.validateRequiredField(cityLayout, "Enter city name")) {
                                if (AppUtil.validateRequiredField(stateLayout, "Enter state Name")) {
                                    // A missing photo is reported in the photo message line in red
                                    // rather than as a field error.
                                    if (!photoTaken) {
                                        photoMessage.setText(
                                            "You are required to upload a photograph of a valid proof of address."
                                        )
                                        photoMessage.setTextColor(
                                            getResources().getColor(R.color.red_dashboard_text)
                                        )
                                        allGood = false
                                    } else {
                                        if (!consentChecked) {
                                            Toast.makeText(
                                                getActivity(),
                                                R.string.you_need_to_mandatorily_see,
                                                Toast.LENGTH_LONG
                                            ).show()
                                            allGood = false
                                        } else {
                                            // Clears the photo message, then copies the address,
                                            // proof type and all five photo paths into esignBlock.
                                            photoMessage.setText("")
                                            allGood = true
                                            esignBlock.setLocalState(state)
                                            esignBlock.setLocalCity(city)
                                            esignBlock.setLocalPostalCode(pin)
                                            esignBlock.setLocalDistrict(district)
                                            esignBlock.setLocalAddress1(houseNo)
                                            esignBlock.setLocalAddress2(streetName)
                                            esignBlock.setLocalAddress3(locality)
                                            esignBlock.setLocalAddress4(landmark)
                                            esignBlock.setPoaType(poaType)
                                            (esignBlock.setPoaTypePhoto1(photo1Path))
                                            esignBlock.setPoaTypePhoto2(photo2Path)
                                            esignBlock.setPoaTypePhoto3(photo3Path)
                                            esignBlock.setPoaTypePhoto4(photo4Path)
                                            esignBlock.setPoaTypePhoto5(photo5Path)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            allGood = true
        }

        // The summary is always drawn from esignBlock, so for an unchanged address it shows the
        // stored values.
        if (allGood) {
            (rootView.findViewById<View>(R.id.tvCorrespondenceHouse) as TextView).setText(
                esignBlock.localAddress1
            )
            (rootView.findViewById<View>(R.id.tvCorrespondenceStreet) as TextView).setText(
                esignBlock.localAddress2
            )

            (rootView.findViewById<View>(R.id.tvCorrespondenceLocality) as TextView).setText(
                esignBlock.localAddress3
            )
            (rootView.findViewById<View>(R.id.tvCorrespondenceLandMark) as TextView).setText(
                esignBlock.localAddress4
            )
            (rootView.findViewById<View>(R.id.tvCorrespondencePin) as TextView).setText(
                esignBlock.localPostalCode
            )

            (rootView.findViewById<View>(R.id.tvCorrespondenceCity) as TextView).setText(
                esignBlock.localCity
            )

            (rootView.findViewById<View>(R.id.tvCorrespondenceDistrict) as TextView).setText(
                esignBlock.localDistrict
            )

            (rootView.findViewById<View>(R.id.tvCorrespondenceState) as TextView).setText(
                esignBlock.localState
            )
            esignBlock.setCorrespondaceRequired(true)
            correspondenceCheckLayout.setVisibility(View.VISIBLE)
            correspondenceLayout.setVisibility(View.GONE)
        }
    }

    // Back press: reopens the most recently confirmed section; returns true when handled.
    public override fun isEnabled(): Boolean {
        // Checks run in order and only one step is undone per call. A hidden submit button means
        // the signing step is showing: submit is shown again but false is returned. Otherwise the
        // first confirmed summary found, in the order nominee, other details, PAN, income,
        // correspondence, is turned back into its form.
        if (rootView.findViewById<View>(R.id.btSubmit)
                .getVisibility() == View.GONE
        ) {
            rootView.findViewById<View>(R.id.btSubmit).setVisibility(View.VISIBLE)
            return false
        } else if (rootView.findViewById<View>(R.id.llNominationCheck)
                .getVisibility() == View.VISIBLE
        ) {
            rootView.findViewById<View>(R.id.llNominationCheck).setVisibility(View.GONE)
            rootView.findViewById<View>(R.id.llNomination).setVisibility(View.VISIBLE)
            return true
        } else if (rootView.findViewById<View>(R.id.llOtherDetailsCheck)
                .getVisibility() == View.VISIBLE
        ) {
            rootView.findViewById<View>(R.id.llOtherDetailsCheck).setVisibility(View.GONE)
            rootView.findViewById<View>(R.id.llOtherDetails).setVisibility(View.VISIBLE)
            return true
        } else if (rootView.findViewById<View>(R.id.llPanDetailsCheck)
                .getVisibility() == View.VISIBLE
        ) {
            rootView.findViewById<View>(R.id.llPanDetailsCheck).setVisibility(View.GONE)
            rootView.findViewById<View>(R.id.llPanDetails).setVisibility(View.VISIBLE)
            return true
        } else if (rootView.findViewById<View>(R.id.llIncomeDetailsCheck)
                .getVisibility() == View.VISIBLE
        ) {
            rootView.findViewById<View>(R.id.llIncomeDetailsCheck).setVisibility(View.GONE)
            rootView.findViewById<View>(R.id.llIncomeDetails).setVisibility(View.VISIBLE)
            return true
        } else if (rootView.findViewById<View>(R.id.llCorrespondenceCheck)
                .getVisibility() == View.VISIBLE
        ) {
            rootView.findViewById<View>(R.id.llCorrespondenceCheck).setVisibility(View.GONE)
            rootView.findViewById<View>(R.id.ll_update_correspondence)
                .setVisibility(View.VISIBLE)
            return true
        } else {
            return false
        }
    }

    /**
     * Checks the father name first, then the mother name, then marital status. Each name follows
     * the nominee rules: an unchanged name skips checks, and an edited one must not be the
     * customer's name and must contain a vowel. Any failure returns before esignBlock is written.
     */
    fun saveOtherDetails() {
        var allGood = false
        val fatherNameInputLayout: TextInputLayout =
            rootView.findViewById<TextInputLayout>(R.id.tilFatherName)
        val fatherName = CommonUtils2.getInputText(fatherNameInputLayout)
        if (!fatherName.equals(esignBlock.getFatherName(), ignoreCase = true)) {
            if (AppUtil.validateNameOnly(
                    fatherNameInputLayout,
                    getString(R.string.not_valid_name),
                    getString(R.string.enter_father_name)
                )
            ) {
                if (AppUtil.validateMinLength(
                        fatherNameInputLayout,
                        getString(R.string.enter_father_name),
                        getString(R.string.name_least_char)
                    )
                ) {
                    val fatherNameParts: Array<String> =
                        fatherName.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                    if (fatherNameParts.size == 2 && esignBlock.custMname.length == 0) {
                        if (fatherNameParts[0].equals(
                                esignBlock.custFname,
                                ignoreCase = true
                            ) && fatherNameParts[1].equals(esignBlock.custLname, ignoreCase = true)
                        ) {
                            AppUtil.showLayoutError(
                                fatherNameInputLayout,
                                getString(R.string.father_same_as_customer)
                            )
                            return
                        }
                    } else if (fatherNameParts.size == 3 && esignBlock.custMname.length > 0) {
                        if ((fatherNameParts[0].equals(esignBlock.custFname, ignoreCase = true) &&
                                    fatherNameParts[1].equals(
                                        esignBlock.custMname,
                                        ignoreCase = true
                                    ) && fatherNameParts[2].equals(esignBlock.custLname, ignoreCase = true))
                        ) {
                            AppUtil.showLayoutError(
                                fatherNameInputLayout,
                                getString(R.string.father_same_as_customer)
                            )
                            return
                        }
                    } else if (fatherNameParts.size == 1 && esignBlock.custMname.length == 0 && esignBlock.custLname.length == 0) {
                        if (fatherNameParts[0].equals(esignBlock.custFname, ignoreCase = true)) {
                            AppUtil.showLayoutError(
                                fatherNameInputLayout,
                                getString(R.string.father_same_as_customer)
                            )
                            return
                        }
                    }
                    if (!AppUtil.containsVowel(fatherName)) {
                        AppUtil.showLayoutError(
                            fatherNameInputLayout,
                            getString(R.string.not_valid_name)
                        )
                        return
                    } else {
                        allGood = true
                    }
                }
            }
        } else {
            allGood = true
        }
        // Stops before the mother name when the father name failed any check.
        if (!allGood) {
            return
        }
        allGood = false

        val motherNameInputLayout: TextInputLayout =
            rootView.findViewById<TextInputLayout>(R.id.tilMotherName)
        val motherName = CommonUtils2.getInputText(motherNameInputLayout)
        if (!motherName.equals(esignBlock.motherName, ignoreCase = true)) {
            if (AppUtil.validateNameOnly(
                    motherNameInputLayout,
                    getString(R.string.not_valid_name),
                    getString(R.string.enter_mother_name)
                )
            ) {
                if (AppUtil.validateMinLength(
                        motherNameInputLayout,
                        getString(R.string.enter_mother_name),
                        getString(R.string.name_least_char)
                    )
                ) {
                    val motherNameParts: Array<String> =
                        motherName.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                    if (motherNameParts.size == 2 && esignBlock.custMname.length == 0) {
                        if ((motherNameParts[0].equals(
                                esignBlock.custFname,
                                ignoreCase = true
                            ) && motherNameParts[1].equals(esignBlock.custLname, ignoreCase = true))
                        ) {
                            AppUtil.showLayoutError(
                                motherNameInputLayout,
                                getString(R.string.mother_same_as_customer)
                            )
                            return
                        }
                    } else if (motherNameParts.size == 3 && esignBlock.custMname.length > 0) {
                        if (motherNameParts[0].equals(
                                esignBlock.custFname,
                                ignoreCase = true
                            ) && motherNameParts[1].equals(
                                esignBlock.custMname,
                                ignoreCase = true
                            ) && motherNameParts[2].equals(esignBlock.custLname, ignoreCase = true)
                        ) {
                            AppUtil.showLayoutError(
                                motherNameInputLayout,
                                getString(R.string.mother_same_as_customer)
                            )
                            return
                        }
                    } else if (motherNameParts.size == 1 && esignBlock.custMname.length == 0 && esignBlock.custLname.length == 0) {
                        if (motherNameParts[0].equals(esignBlock.custFname, ignoreCase = true)) {
                            AppUtil.showLayoutError(
                                motherNameInputLayout,
                                getString(R.string.mother_same_as_customer)
                            )
                            return
                        }
                    }
                    if (!AppUtil.containsVowel(motherName)) {
                        AppUtil.showLayoutError(
                            motherNameInputLayout,
                            getString(R.string.not_valid_name)
                        )
                        return
                    }
                    // Father and mother names may not match, but this is checked only when the
                    // mother name was edited.
                    if (fatherName.equals(motherName, ignoreCase = true)) {
                        AppUtil.showLayoutError(
                            rootView.findViewById<TextInputLayout>(R.id.tilFatherName),
                            getString(R.string.father_same_as_mother)
                        )
                        AppUtil.showLayoutError(
                            rootView.findViewById<TextInputLayout>(R.id.tilMotherName),
                            getString(R.string.father_same_as_mother)
                        )
                        return
                    } else {
                        allGood = true
                    }
                }
            }
        } else {
            allGood = true
        }
        if (allGood) {
            // Position 0 or a blank selection means no marital status was chosen.
            if (maritalIndex == 0 || "".equals(
                    maritalStatusSpinner.getSelectedItem() as String?,
                    ignoreCase = true
                )
            ) {
                allGood = false
                Toast.makeText(
                    getActivity(),
                    getString(R.string.select_marital_status),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                allGood = true
                // Values are re-read from the EditTexts and stored together with the marital
                // choice, then echoed in the summary.
                esignBlock.setFatherName(
                    rootView.findViewById<EditText>(R.id.etFatherName).getText().toString()
                )
                esignBlock.motherName =
                    rootView.findViewById<EditText>(R.id.etMotherName).getText().toString()
                esignBlock.maritalStatus = maritalStatusSpinner.getSelectedItem() as String?
                (rootView.findViewById<View>(R.id.tvFatherName) as TextView).setText(esignBlock.getFatherName())
                (rootView.findViewById<View>(R.id.tvMotherName) as TextView).setText(esignBlock.motherName)
                (rootView.findViewById<View>(R.id.tvMaritalStatus) as TextView).setText(
                    maritalStatusSpinner.getSelectedItem() as String?
                )
            }
            if (allGood == true) {
                esignBlock.setOtherRequired(true)
                rootView.findViewById<View>(R.id.llOtherDetailsCheck)
                    .setVisibility(View.VISIBLE)
                otherDetailsLayout.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Reads dates in the date_format_15 pattern that setNomineeDate and setGuardianDate write, so
     * a value shown in a field parses back to the same day. A parse failure is logged.
     */
    fun parseDate(dateString: String): Calendar {
        val inputDateFormat: DateFormat = SimpleDateFormat(getString(R.string.date_format_15))
        var inputDate: Date? = null
        try {
            inputDate = inputDateFormat.parse(dateString)
        } catch (e: ParseException) {
            ApbLogger.logError(logTag, e.message)
        }
        val cal: Calendar = Calendar.getInstance()
        cal.setTime(inputDate)
        return cal
    }

    /**
     * Biometric capture callback. runOnUiThread moves the work to the UI thread and runs it at
     * once when already there. The activity must be attached, or getActivity()!! throws.
     */
    override fun sendData(
        piddc: PIDDataClass?,
        capturedData: String?,
        model: String?,
        fIRAType: String?
    ) {
        getActivity()!!.runOnUiThread(
            CallbackRunnable(
                this,
                capturedData,
                piddc, model, 1
            )
        )
    }

    /**
     * Swaps the fingerprint image for the glow drawable and runs the anim_alpha animation on it.
     */
    fun startAnimation() {
        rootView.findViewById<ImageView>(R.id.imgView_finger_print)
            .setImageResource(R.drawable.ic_glow)
        val animation: Animation =
            AnimationUtils.loadAnimation(getContext(), R.anim.anim_alpha)
        rootView.findViewById<View>(R.id.imgView_finger_print).startAnimation(animation)
    }

    /**
     * Closes every form, the signing layout and every summary, and resets all arrows; callers then
     * open one section. Because summaries are hidden too, opening any section hides sections
     * already confirmed.
     */
    fun collapseAllSections() {
        incomeLayout.setVisibility(View.GONE)
        panLayout.setVisibility(View.GONE)
        otherDetailsLayout.setVisibility(View.GONE)
        nomineeLayout.setVisibility(View.GONE)
        esignLayout.setVisibility(View.GONE)
        correspondenceLayout.setVisibility(View.GONE)
        AppHelpers.setDrawableResource(this, R.drawable.icon_arrow, nomineeArrow)
        AppHelpers.setDrawableResource(this, R.drawable.icon_arrow, panArrow)
        AppHelpers.setDrawableResource(this, R.drawable.icon_arrow, incomeArrow)
        AppHelpers.setDrawableResource(this, R.drawable.icon_arrow, otherDetailsArrow)
        AppHelpers.setDrawableResource(this, R.drawable.icon_arrow, correspondenceArrow)
        rootView.findViewById<View>(R.id.llIncomeDetailsCheck).setVisibility(View.GONE)
        rootView.findViewById<View>(R.id.llPanDetailsCheck).setVisibility(View.GONE)
        rootView.findViewById<View>(R.id.llOtherDetailsCheck).setVisibility(View.GONE)
        rootView.findViewById<View>(R.id.llNominationCheck).setVisibility(View.GONE)
        correspondenceCheckLayout.setVisibility(View.GONE)
    }

    /**
     * month is 0-based, as DatePicker and Calendar use it. A minor's date shows a dialog and a
     * field error, clears the field and resets guardianCalendar. An adult's date is stored and
     * written in the date_format_15 pattern.
     */
    fun setGuardianDate(year: Int, month: Int, day: Int) {
        if (AppUtil.isMinor(year, month, day)) {
            val diag: MessageDialog = MessageDialog()
            diag.setContent(
                "Guardian cannot be minor",
                "OK",
                "Cancel",
                true,
                getContext()!!.getResources().getColor(R.color.error_dialog_textcolor),
                getContext()!!.getResources().getColor(R.color.error_dialog_bgcolor),
                null
            )
            diag.show(getActivity()!!.getSupportFragmentManager(), "ErrDialog")
            guardianCalendar = null
            AppUtil.showLayoutError(guardianDobLayout, "Guardian cannot be minor")
            guardianDobLayout.getEditText()!!.setText("")
        } else {
            guardianCalendar = Calendar.getInstance()
            guardianCalendar!!.set(Calendar.YEAR, year)
            guardianCalendar!!.set(Calendar.MONTH, month)
            guardianCalendar!!.set(Calendar.DAY_OF_MONTH, day)
            guardianDobLayout.getEditText()!!.setText(
                SimpleDateFormat(getString(R.string.date_format_15)).format(
                    guardianCalendar!!.getTime()
                )
            )
        }
    }

    /**
     * Always stores the date. Whether AppUtil.isMinor judges the nominee a minor decides if the
     * guardian block appears, and nominee Proceed checks that visibility.
     */
    fun setNomineeDate(year: Int, month: Int, day: Int) {
        nomineeCalendar = Calendar.getInstance()
        nomineeCalendar!!.set(Calendar.YEAR, year)
        nomineeCalendar!!.set(Calendar.MONTH, month)
        nomineeCalendar!!.set(Calendar.DAY_OF_MONTH, day)
        if (AppUtil.isMinor(year, month, day)) {
            rootView.findViewById<View>(R.id.llGuardianDetail).setVisibility(View.VISIBLE)
        } else {
            rootView.findViewById<View>(R.id.llGuardianDetail).setVisibility(View.GONE)
        }
        nomineeDobLayout.getEditText()!!.setText(
            SimpleDateFormat(getString(R.string.date_format_15)).format(
                nomineeCalendar!!.getTime()
            )
        )
    }

    /**
     * Pushes esignBlock into every form field and preselects relations and dates. Nominee and
     * guardian address 3 go to the landmark field and address 4 to locality. The correspondence
     * address uses 3 for locality and 4 for landmark, matching the write-back paths.
     */
    fun populateFields() {
        rootView.findViewById<EditText>(R.id.etNominationName).setText(esignBlock.nomineeName)
        rootView.findViewById<EditText>(R.id.etNewNominationHouseNumber).setText(
            esignBlock.nomineeAddress1
        )
        rootView.findViewById<EditText>(R.id.etNewNominationStreetName).setText(
            esignBlock.nomineeAddress2
        )
        rootView.findViewById<EditText>(R.id.etNominationLocality).setText(
            esignBlock.nomineeAddress4
        )
        rootView.findViewById<EditText>(R.id.etNominationLandmark).setText(
            esignBlock.nomineeAddress3
        )
        rootView.findViewById<EditText>(R.id.etNominationDistrict).setText(
            esignBlock.nomineeDistrict
        )
        rootView.findViewById<EditText>(R.id.etNominationCity).setText(esignBlock.nomineeCity)
        rootView.findViewById<EditText>(R.id.etNominationPIN).setText(esignBlock.nomineeZip)
        rootView.findViewById<EditText>(R.id.etNominationState).setText(esignBlock.nomineeState)
        rootView.findViewById<EditText>(R.id.etGuardianName).setText(esignBlock.guardianName)
        rootView.findViewById<EditText>(R.id.etGuardianStreetName).setText(
            esignBlock.guardianAddress2
        )
        rootView.findViewById<EditText>(R.id.etGuardianHouseNumber).setText(
            esignBlock.guardianAddress1
        )
        rootView.findViewById<EditText>(R.id.etGuardianLocality).setText(
            esignBlock.guardianAddress4
        )
        rootView.findViewById<EditText>(R.id.etGuardianLandmark).setText(
            esignBlock.guardianAddress3
        )
        rootView.findViewById<EditText>(R.id.etGuardianPIN).setText(esignBlock.guardianZip)
        rootView.findViewById<EditText>(R.id.etGuardianDistrict).setText(
            esignBlock.guardianDistrict
        )
        rootView.findViewById<EditText>(R.id.etGuardianCity).setText(esignBlock.guardianCity)
        rootView.findViewById<EditText>(R.id.etGuardianState).setText(esignBlock.guardianState)
        rootView.findViewById<EditText>(R.id.etFatherName).setText(esignBlock.fatherName)
        rootView.findViewById<EditText>(R.id.etPanNumber).setText(esignBlock.pan)
        rootView.findViewById<EditText>(R.id.etMotherName).setText(esignBlock.motherName)
        houseLayout.getEditText()!!.setText(esignBlock.localAddress1)
        streetLayout.getEditText()!!.setText(esignBlock.localAddress2)
        localityLayout.getEditText()!!.setText(esignBlock.localAddress3)
        landmarkLayout.getEditText()!!.setText(esignBlock.localAddress4)
        pinLayout.getEditText()!!.setText(esignBlock.localPostalCode)
        cityLayout.getEditText()!!.setText(esignBlock.localCity)
        districtLayout.getEditText()!!.setText(esignBlock.localDistrict)
        stateLayout.getEditText()!!.setText(esignBlock.localState)
        // Spinner positions are set only for values present in the lists; unknown values leave the
        // current selection.
        val nominationIndex = nomineeRelations.indexOf(esignBlock.nomineeRelationship)
        if (nominationIndex >= 0 && nominationIndex < nomineeRelations.size) {
            nomineeRelationSpinner.setSelection(nomineeRelations.indexOf(esignBlock.nomineeRelationship))
        }
        val guardianIndex = guardianRelations.indexOf(esignBlock.guardianRelation)
        if (guardianIndex >= 0 && guardianIndex < guardianRelations.size) {
            guardianRelationSpinner.setSelection(guardianRelations.indexOf(esignBlock.guardianRelation))
        }
        // Dates go through parseDate and the same setters the pickers feed. A stored minor nominee
        // reopens the guardian block, and a stored minor guardian date triggers its dialog during
        // population.
        val nominee: String? = esignBlock.nomineeDob
        if (nominee != null && !"".equals(nominee.trim { it <= ' ' }, ignoreCase = true)) {
            val calendar = parseDate(nominee)
            setNomineeDate(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            )
        }
        val guardian: String? = esignBlock.guardianDob
        if (guardian != null && !"".equals(guardian.trim { it <= ' ' }, ignoreCase = true)) {
            val calendar = parseDate(guardian)
            setGuardianDate(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            )
        }
        rootView.findViewById<EditText>(R.id.et_update_house).setText(esignBlock.localAddress1)
        rootView.findViewById<EditText>(R.id.et_update_street).setText(esignBlock.localAddress2)
        rootView.findViewById<EditText>(R.id.et_update_locality).setText(esignBlock.localAddress3)
        rootView.findViewById<EditText>(R.id.et_update_landmark).setText(esignBlock.localAddress4)
        rootView.findViewById<EditText>(R.id.et_update_pin).setText(esignBlock.localPostalCode)
        rootView.findViewById<EditText>(R.id.et_update_city).setText(esignBlock.localCity)
        rootView.findViewById<EditText>(R.id.et_update_district).setText(esignBlock.localDistrict)
        rootView.findViewById<EditText>(R.id.et_update_state).setText(esignBlock.localState)
    }

    /**
     * Callers pass 0 on success paths, 1 when the document submit fails, and -1 when fingerprint
     * attempts run out. The whole back stack is popped before the result replaces frag_container
     * under the Result entry.
     */
    fun showResultFragment(code: Int, msg: String?, txnId: String?, errMsg: String?) {
        val updateProfileFragment: Fragment = FragmentResult()
        val arguments = Bundle()
        arguments.putInt("code", code)
        // whichFragmentToLoad is fixed at 21 for this flow.
        arguments.putInt("whichFragmentToLoad", 21)
        arguments.putString("esignCustomerID", esignBlock.custMsisdn)
        arguments.putString("esignMsg", msg)
        arguments.putString("esignTxnID", txnId)
        arguments.putString("esignErrMsg", errMsg)
        updateProfileFragment.setArguments(arguments)
        getActivity()!!.getSupportFragmentManager().popBackStack(
            null, FragmentManager.POP_BACK_STACK_INCLUSIVE
        )
        getActivity()!!.getSupportFragmentManager().beginTransaction()
            .addToBackStack("Result").replace(R.id.frag_container, updateProfileFragment).commit()
    }

    /**
     * Starts the signing activity with the decrypted request XML, the server environment and a
     * return identifier. The signed reply comes back to onActivityResult under the same request
     * code.
     */
    fun launchEsign(requestCode: Int, xmlRequest: String?) {
        val signClient = Intent(getContext(), NsdlEsignActivity::class.java)
        signClient.putExtra("msg", xmlRequest)
        signClient.putExtra("env", ApblApplication.getServerEnvironment())
        signClient.putExtra("returnUrl", "com.zalmevex.apblib")
        startActivityForResult(signClient, requestCode)
    }

    companion object {
        const val INITIAL_FLAG = 0
    }
}
