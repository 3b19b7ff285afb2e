/*
 * Routes each result of the OTP login chain to one VerifyOtpFragment. Each observer instance is
 * fixed to one branch by the mode it was built with, so this one class serves as many observers.
 * After profile verification (mode 7), the token is kept in the fragment's pendingValue, and every
 * later submitConsent call here reads it. The popup result (mode 0) either opens a consent dialog
 * or, like its error (mode 1), submits consent at once. A consent result (mode 2) loads segments,
 * and both segments outcomes (modes 5 and 6) open the home screen and finish the activity.
 */
package app.login.otp

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.Observer
import app.core.AppContextHolder
import app.prefs.PrefsHelper
import app.util4.DialogUtils2
import app.util4.ImageFactory
import com.pridelor.merchant.R
import com.pridelor.merchant.core.models.AvailablePopup
import com.pridelor.merchant.core.models.ConsentRequest
import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.merchant.feature.home.model.SegmentsResponseDto
import com.pridelor.merchant.feature.home.ui.HomeActivity
import com.pridelor.merchant.feature.login.model.Event
import com.pridelor.merchant.feature.login.model.GenerateOtpResponseDto
import com.pridelor.merchant.feature.profile.viewprofile.model.VerifyProfileResponseDto
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * mode picks the branch of onChanged. Any mode other than 0 to 8 falls to the last branch, which
 * treats the value as a token verification ErrorDto.
 */
class FragmentEventObserver(
    private val fragment: VerifyOtpFragment,
    private val mode: Int
 ) : Observer<Any?> {

     /**
      * Each branch casts value to the type its mode expects, so a value of another type throws.
      * The non-null casts in mode 3, mode 8 and the last branch also throw on null.
      */
     override fun onChanged(value: Any?) {
         val fragment = fragment
         when (mode) {
             0 -> { // available popups loaded
                 val data = value as AvailablePopup?
                 fragment.dismissProgress()
                 // A null result or an empty list skips the dialogs. Progress is shown again and
                 // consent is submitted with no popup data, the same step the error branch takes.
                 if (data == null || data.popupList.isNullOrEmpty()) {
                     fragment.activity?.let { fragment.showProgress(it) }
                     fragment.mVerifyTokenViewModel.submitConsent(fragment.pendingValue, null)
                     return
                 }
                 if (!data.popupList.isNullOrEmpty()) {
                     val popupList = data.popupList
                         if (!popupList.isNullOrEmpty()) {
                         for (i in 0 until popupList.size) {
                             val screenIdentifier = popupList[i].screenIdentifier
                             // Popups with no screen identifier, or one containing
                             // INSTANTNOTIFICATION, go to the feature list, which is shown after
                             // token verification. All others need consent first. For example,
                             // identifiers null, "X_INSTANTNOTIFICATION" and "TERMS" give two
                             // feature popups and one consent popup. Both lists are appended to
                             // here and are not cleared.
                             if (screenIdentifier.isNullOrEmpty() || screenIdentifier.contains("INSTANTNOTIFICATION")) {
                                 fragment.popUpFeatureList.add(popupList[i])
                             } else {
                                 fragment.popUpConsentList.add(popupList[i])
                             }
                         }
                         // Consent is submitted here only when no consent popup was found.
                         // Otherwise the consent dialog takes over the flow.
                         if(fragment.popUpConsentList.size!=0){
                             fragment.showConsentPopup("consentDialog", fragment.popUpConsentList)
                         } else {
                             fragment.activity?.let { fragment.showProgress(it) }
                             fragment.mVerifyTokenViewModel.submitConsent(fragment.pendingValue, null)
                         }

                     }
                 }
             }

             // A failed popup fetch does not stop the login. Consent is submitted with the stored
             // token, as if no popups existed.
             1 -> { // error: continue with token verification
                 val errorDto = value as ErrorDto?
                 fragment.dismissProgress()
                 fragment.mVerifyTokenViewModel.submitConsent(fragment.pendingValue, null)
             }

             // Whatever consent result arrives, the next step is loading segments.
             2 -> { // consent submitted
                 var item = value as ConsentRequest?
                 fragment.getSegmentsViewModel().load()
             }

             3 -> { // OTP generated
                 val data = value as Event<GenerateOtpResponseDto?>
                 fragment.dismissProgress()
                 // A null content, or a null or empty messageText, shows no toast.
                 val content = data.getContentIfNotHandled()
                 if (content?.messageText?.isNotEmpty() == true) {
                     fragment.context?.let {
                         Toast.makeText(
                             it,
                             content?.messageText?.toString(),
                             Toast.LENGTH_SHORT
                         ).show()
                     }
                 }

             }

             4 -> { // error
                 val errorDto = value as ErrorDto?
                 fragment.dismissProgress()
                 // The message reaches showError even when null, as the text "null". The titled
                 // dialog below appears only when both a context and a message exist.
                 fragment.showError(errorDto?.message.toString(), fragment.getString(R.string.error))
                 fragment.context?.let {
                     errorDto?.message?.let { it1 ->
                         DialogUtils2.showTitledDialog(
                             it,
                             it1,
                             fragment.getString(R.string.error),
                             false,
                             fragment
                         )

                     }
                 }

             }

             5 -> { // segments loaded
                 val segmentsResponse = value as SegmentsResponseDto?
                 fragment.dismissProgress()
                 val intent = Intent(fragment.activity, HomeActivity::class.java)
                 // Segments are stored through ImageFactory before the home screen starts, even
                 // when the response is null.
                 ImageFactory.setSegments(segmentsResponse)
                 // callingPackage is null when the activity was not started for a result, so a
                 // plain launch always opens the home screen. A calling package opens it only if
                 // it is in this list. The activity finishes in both cases, so a caller outside
                 // the list gets control back without the home screen.
                 val from: String? = fragment.requireActivity().callingPackage
                 if (from == null || from in arrayOf(
                         "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay",
                         "com.valtarix", "com.pridelor.merchant", "com.ixlevio", "com.pridelor.merchant.debug",
                         "com.ixlevio.debug", "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
                     )) {
                     fragment.requireActivity().startActivity(intent)
                 }
                 fragment.getActivity()?.finish()
             }

             6 -> { // segments error: continue with the stored segments
                 val errorDto = value as ErrorDto?
                 fragment.dismissProgress()
                 // Falls back to the segments ImageFactory returns for this activity and stores
                 // them again, then follows the same launch rule as mode 5.
                 val segmentsResponse = fragment.activity?.let { ImageFactory.getSegments(it) }
                 val intent = Intent(fragment.activity, HomeActivity::class.java)
                 ImageFactory.setSegments(segmentsResponse)
                 val from: String? = fragment.requireActivity().callingPackage
                 if (from == null || from in arrayOf(
                         "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay",
                         "com.valtarix", "com.pridelor.merchant", "com.ixlevio", "com.pridelor.merchant.debug",
                         "com.ixlevio.debug", "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
                     )) {
                     fragment.requireActivity().startActivity(intent)
                 }
                 fragment.activity?.finish()
             }

             7 -> { // profile verified
                 val data = value as VerifyProfileResponseDto?
                 val bundle = Bundle()
                 val eventName = "API_MER_LOGIN_SUCCESS"
                 bundle.putString(
                     "eventType",
                     eventName
                 )
                 bundle.putString(
                     "eventName",
                     eventName
                 )

                 // Log the event with Firebase Analytics
                 val s = eventName.replace("[ -]".toRegex(), "_")
                 bundle.putString("version_name", "25.9.36")
                 val firebaseAnalytics = FirebaseAnalytics.getInstance(AppContextHolder.getContext())
                 // The regex turns spaces and hyphens into underscores, as Firebase event names
                 // allow only letters, digits and underscores. API_MER_LOGIN_SUCCESS has neither,
                 // so it is logged unchanged.
                 firebaseAnalytics.logEvent(s, bundle)
                 // The response token becomes pendingValue, which the popup fetch and every
                 // submitConsent call in this class use.
                 fragment.pendingValue = data?.token
                 // IS_CALL_POPUP_API, read with a default of false, decides whether popups are
                 // fetched (answered in modes 0 and 1) or consent is submitted straight away.
                 if (PrefsHelper.prefs!!.getBoolean("IS_CALL_POPUP_API",false)){
                     fragment.pendingValue?.let { fragment.fetchPopupViewModel.fetchNumber(it) }
                 } else {
                     fragment.mVerifyTokenViewModel.submitConsent(fragment.pendingValue, null)
                 }



             }

             8 -> { // login failure
                 val bundle = Bundle()
                 val eventName = "API_MER_LOGIN_FAIL"
                 bundle.putString(
                     "eventType",
                     eventName
                 )
                 bundle.putString(
                     "eventName",
                     eventName
                 )

                 // Log the event with Firebase Analytics
                 val s = eventName.replace("[ -]".toRegex(), "_")
                 bundle.putString("version_name", "25.9.36")
                 val firebaseAnalytics = FirebaseAnalytics.getInstance(AppContextHolder.getContext())
                 firebaseAnalytics.logEvent(s, bundle)
                var errorDto = value as ErrorDto
                 // The entered OTP is cleared on every login failure, whatever the error code.
                 fragment.etOtp.setText("")
                 fragment.dismissProgress()
                 // For these six codes, shouldPopBack is set on the fragment before the dialog is
                 // shown. Any other code shows the same dialog without setting it.
                 if ((errorDto?.code == "2222" || errorDto?.code == "MER_AUTH0016" || errorDto?.code == "1110") || (errorDto?.code == "9995" || errorDto?.code == "9999" || errorDto?.code == "9994")) {
                     fragment.shouldPopBack = true
                     fragment.context?.let {
                         errorDto?.message?.let { it1 ->
                             DialogUtils2.showTitledDialog(
                                 it,
                                 it1,
                                 fragment.getString(R.string.error),
                                 false,
                                 fragment
                             )

                         }
                     }
                 } else {
                     fragment.context?.let {
                         errorDto?.message?.let { it1 ->
                             DialogUtils2.showTitledDialog(
                                 it,
                                 it1,
                                 fragment.getString(R.string.error),
                                 false,
                                 fragment
                             )

                         }
                     }
                 }
                 fragment.showError(errorDto?.message.toString(), fragment.getString(R.string.error))
             }
             else -> { // token verification failure
                 // Reached for every mode not matched above. The non-null cast requires an
                 // ErrorDto.
                 val value = value as ErrorDto
                 val bundle = Bundle()
                 val eventName = "API_MER_VERIFY_TOKEN_API_FAIL"
                 bundle.putString(
                     "eventType",
                     eventName
                 )
                 bundle.putString(
                     "eventName",
                     eventName
                 )

                 // Log the event with Firebase Analytics
                 val s = eventName.replace("[ -]".toRegex(), "_")
                 bundle.putString("version_name", "25.9.36")
                 val firebaseAnalytics = FirebaseAnalytics.getInstance(AppContextHolder.getContext())
                 firebaseAnalytics.logEvent(s, bundle)
                 fragment.dismissProgress()
                 // The dialog needs both a context and a message. showError below runs regardless,
                 // with "null" as its text if the message is missing.
                 fragment.context?.let {
                     value.message?.let { it1 ->
                         DialogUtils2.showTitledDialog(
                             it,
                             it1,
                             fragment.getString(R.string.error),
                             false,
                             fragment
                         )

                     }
                 }
                 fragment.showError(
                     value.message.toString(),
                     fragment.getString(R.string.error)
                 )
             }
         }
     }
 }
