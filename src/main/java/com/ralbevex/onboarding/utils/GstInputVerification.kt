/*
 * Drives GST entry and validation on the onboarding screens through one shared singleton.
 * `initializeUi` must run first: it binds the views, the context and the view model that later
 * calls use. The GST field's `watcher` checks the typed text and, at 15 characters, posts a
 * validation request. `observeGSTValidationData` handles that reply and may offer the shop name
 * from GST for consent. `observeGSTConsentData` handles the consent reply. Every outcome,
 * including each failure dialog's Skip, Retry or Edit choice, is posted to
 * `mGstValidationListener` as a `GetGSTValidationStatus` for the screen to act on.
 */
package com.ralbevex.onboarding.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import app.util3.DialogUtils2
import com.pridelor.merchant.R
import com.google.android.material.textfield.TextInputLayout
import com.ralbevex.onboarding.analytics.FirebaseUtil
import com.ralbevex.onboarding.api.Resource
import com.ralbevex.onboarding.data.ErrorMessage
import com.ralbevex.onboarding.data.GSTDetails
import com.ralbevex.onboarding.data.MetaAndData
import com.ralbevex.onboarding.data.OnboardingResponseDto
import com.ralbevex.onboarding.data.ValidateGSTRequestDto
import com.ralbevex.onboarding.ui.BankDetailsViewModel
import com.ralbevex.onboarding.ui.BaseOnBoardingFragment
import com.ralbevex.onboarding.ui.BaseOnBoardingFragment.Companion.mIsMerchant
import com.ralbevex.onboarding.ui.BaseOnBoardingFragment.Companion.mRequester
import com.ralbevex.onboarding.ui.BaseOnBoardingFragment.Companion.mValidatedGSTNumber
import com.ralbevex.onboarding.ui.BaseOnBoardingFragment.Companion.mValidatedShopName

@SuppressLint("StaticFieldLeak")
object GstInputVerification {
    /**
     * Set only by `initializeUi`. Any dialog, animation, colour or string lookup made before that
     * call throws `UninitializedPropertyAccessException`.
     */
    lateinit var context: Context

    /**
     * Set by the shop-name dialog buttons and read later by `observeGSTConsentData`. On a
     * successful consent reply it picks either the success UI or a reset of the fields.
     */
    var gstConsent: Boolean = false
    /**
     * Null means no count has arrived yet, and validation requests are still sent. It is updated
     * only from a successful validation reply. Once it is 0, the watcher stops sending requests.
     */
    var remainingValidGSTCount: Int? = null
    /**
     * Sent with each validation request. Null is passed through as is.
     */
    var pincode: String? = null

    /**
     * The simple class name of the context given to `initializeUi`. The analytics calls check
     * whether it contains `bankDetailFragment` to choose between the bank-details and shop-details
     * event names.
     */
    var whichClass: String? = null
    const val bankDetailFragment = "BankDetailFragment"

    var til_shop_gst: TextInputLayout? = null
    var til_shop_name: TextInputLayout? = null
    var img_tick: ImageView? = null
    var gst_msg: TextView? = null
    var tilPan: TextInputLayout? = null
    var clPanDetails : ConstraintLayout? = null

    var mBankDetailViewModel: BankDetailsViewModel? = null

    /**
     * Single channel through which the consent and validation outcomes reach the screen. It
     * carries `apiType` "GSTConsent" or "GSTValidation", success, `limitExhausted` and the
     * remaining count.
     */
    val mGstValidationListener = SingleLiveEvent<GstValidationListener>()

    fun initializeUi(
        context: Context,
        til_shop_gst: TextInputLayout?,
        til_shop_name: TextInputLayout?,
        img_tick: ImageView?,
        gst_msg: TextView?,
        tilPan: TextInputLayout?,
        clPanDetails: ConstraintLayout?,
        mBankDetailViewModel: BankDetailsViewModel
    ) {
        // The views overwrite whatever an earlier call stored, so the most recent screen to call
        // this receives all later dialogs and styling.
        this.til_shop_gst = til_shop_gst
        this.til_shop_name = til_shop_name
        this.tilPan = tilPan
        this.img_tick = img_tick
        this.gst_msg = gst_msg
        // A null argument keeps the previously stored panel instead of clearing it.
        if (clPanDetails != null) this.clPanDetails = clPanDetails
        this.mBankDetailViewModel = mBankDetailViewModel
        this.context = context
        this.whichClass = context.javaClass.simpleName
        // Masks the GST text as password input.
        this.til_shop_gst?.editText?.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
    }

    /**
     * Positive button of the shop-name dialog. It records consent, copies the GST shop name into
     * the locked shop-name field and stops the GST field from taking focus. It then sends consent
     * true, and the reply is handled in `observeGSTConsentData`.
     */
    private fun onShopNameConsentAccepted(shopName: String, dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
        gstConsent = true
        til_shop_name?.editText?.setText(shopName)
        til_shop_name?.editText?.isEnabled = false
        til_shop_gst?.editText?.apply { isFocusable = false }
        submitGSTConsent(true)
    }

    /**
     * Negative button of the shop-name dialog. It sends consent false to the server and posts a
     * failed "GSTConsent" event straight away, without waiting for the reply. When the reply
     * succeeds, the consent observer then clears the fields because `gstConsent` is false.
     */
    fun onShopNameConsentDeclined(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
        gstConsent = false
        submitGSTConsent(false)
        listenGstValidationEvent("GSTConsent", false, remainCount = remainingValidGSTCount)
    }

    /**
     * Skip on the status 1 error dialog: closes it and posts the failure with limitExhausted set.
     */
    fun onFailedPopUpDismissed(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
        listenGstValidationEvent("GSTValidation",false,true, remainCount = remainingValidGSTCount)
    }

    /**
     * Handles replies to `submitGSTConsent`. A successful reply with consent shows the validated
     * state and posts success. A successful reply after a decline only resets the fields. A failed
     * reply resets the fields, logs an event and shows the status-based dialog. A transport error
     * message goes through `displayErrorPopUp`.
     */
    fun observeGSTConsentData(ownwer: LifecycleOwner) {
        mBankDetailViewModel?.resultGSTConsentData?.observe(
            ownwer
        ) { resource: Resource<MetaAndData<OnboardingResponseDto>> ->
            resource.data?.let { data: MetaAndData<OnboardingResponseDto> ->
                if (data.isSuccessful()) {
                    ProgressLoader.dismissLoadingDialog()
                    if (gstConsent) {
                        gstValidationSuccess()
                        listenGstValidationEvent("GSTConsent", true, remainCount = remainingValidGSTCount)
                    } else {
                        resetFields()
                    }
                } else {
                    resetFields()
                    ProgressLoader.dismissLoadingDialog()
                    if (whichClass?.contains(bankDetailFragment) == true) {
                        FirebaseUtil.logEvent(if (mIsMerchant == true) "View_SOnb_FrgBnkDet_GstConsentErr_Dialog" else "View_Onb_FrgBnkDet_GstConsentErr_Dialog")
                    } else {
                        FirebaseUtil.logEvent(if (mIsMerchant == true) "View_SOnb_FrgShpDet_GstConsentErr_Dialog" else "View_Onb_FrgShpDet_GstConsentErr_Dialog")
                    }
                    handleFailedCasePopUp(data.meta?.status, data.meta?.description)
                }
            }
            resource.message?.let { errorMessage: String ->
                displayErrorPopUp(
                    errorMessage, resource.data?.meta?.status)
            }
        }
    }

    /**
     * Turns a raw error text into a dialog. JSON containing the substring "data" is read as
     * `MetaAndData`, and its error descriptions are joined with newlines. A null error list gives
     * an empty message. Other JSON is read as `ErrorMessage`. A missing status becomes 101, which
     * matches no case in `handleFailedCasePopUp`, so the fields reset and a generic "Error" dialog
     * appears. Text that is not JSON gives the connection dialog.
     */
    private fun displayErrorPopUp(errMsg: String, responseStatus: Int?){
        ProgressLoader.dismissLoadingDialog()
        if (AppUtils.isJSONValid(errMsg)) {
            val errorMessage = if (errMsg.contains("data")) {
                val metaAndDto = errMsg.fromJson(MetaAndData::class.java)
                val errorsList = metaAndDto.errors?.map { it.description }
                errorsList?.joinToString("\n").orEmpty()
            } else {
                val result = errMsg.fromJson(ErrorMessage::class.java)
                result.message
            }
            handleFailedCasePopUp(responseStatus ?: 101, errorMessage)
        } else {
            DialogUtils.customGenericDialog(context,
                "We are not able to connect to the servers. Please try again later.", "Hey!")
        }
    }

    /**
     * True when some `CommonErrorCode` constant has exactly this name. The comparison is
     * case-sensitive.
     */
    private fun enumContains(name: String): Boolean {
        return CommonErrorCode.values().any { it.name == name }
    }

    /**
     * Chooses the dialog from the response status. For status 2 with the Skip button: the event
     * has `limitExhausted` true. For Retry: the event has false. A null or unlisted status resets
     * the fields. For that case a null description is shown as the text "null", because `toString`
     * on a null reference returns that.
     */
    private fun handleFailedCasePopUp(httpStatus: Int?, description: String?){
        when(httpStatus) {
            1 -> {
                // Status 1 offers only Skip, which leads to `onFailedPopUpDismissed` and an event
                // with `limitExhausted` true.
                DialogUtils.skipButtonThemeDialog(context, description,"Error",
                    context.getString(R.string.skip), { dialog, which -> onFailedPopUpDismissed(dialog, which) })
            }
            2, 4 -> {
                DialogUtils2.showTwoButtonDialog(context, description.toString(),
                    context.getString(R.string.skip), {
                        listenGstValidationEvent("GSTValidation",false,true, remainCount = remainingValidGSTCount)
                    }, context.getString(R.string.retry),
                    {
                        listenGstValidationEvent("GSTValidation",false,false, remainCount = remainingValidGSTCount)
                    })
            }
            3 -> {
                // Same as statuses 2 and 4, but the second button reads "edit details" instead of
                // "retry". It also posts `limitExhausted` false.
                DialogUtils2.showTwoButtonDialog(context, description.toString(),
                    context.getString(R.string.skip), {
                        listenGstValidationEvent("GSTValidation",false,true, remainCount = remainingValidGSTCount)
                    }, context.getString(R.string.edit_details),
                    {
                        listenGstValidationEvent("GSTValidation",false,false, remainCount = remainingValidGSTCount)
                    })
            }
            else -> {
                resetFields()
                DialogUtils.customGenericDialog(context, description.toString(), "Error")
            }
        }
    }

    /**
     * Handles replies to the watcher's `postGSTData`. A successful reply stores the remaining GST
     * count first, so the posted success event carries the new value. A failed reply dismisses the
     * loader, logs and shows the status dialog. A transport error message logs the same event
     * names, chosen by the reversed merchant test, and then goes to `displayErrorPopUp`.
     */
    fun observeGSTValidationData(ownwer: LifecycleOwner) {
        mBankDetailViewModel?.resultGSTData?.observe(
            ownwer
        ) { resource: Resource<MetaAndData<OnboardingResponseDto>> ->
            resource.data?.let { data: MetaAndData<OnboardingResponseDto> ->
                if (data.isSuccessful()) {
                    data.data?.remainingCount?.gstCount?.let { count ->
                        remainingValidGSTCount = count
                    }
                    handleSuccessResGSTValidation(data, resource)
                    listenGstValidationEvent("GSTValidation", true, remainCount = remainingValidGSTCount)
                } else {
                    ProgressLoader.dismissLoadingDialog()
                    if (whichClass?.contains(bankDetailFragment) == true) {
                    FirebaseUtil.logEvent(if (mIsMerchant == true) "View_SOnb_FrgBnkDet_GST_Issue_Dialog" else "View_Onb_FrgBnkDet_GST_Issue_Dialog")
                    } else {
                        FirebaseUtil.logEvent(if (mIsMerchant == true) "View_SOnb_FrgShpDet_GST_Issue_Dialog" else "View_Onb_FrgShpDet_GST_Issue_Dialog")
                    }
                    handleFailedCasePopUp(data.meta?.status, data.meta?.description)
                }
            }
            resource.message?.let { errorMessage: String ->
                if (whichClass?.contains(bankDetailFragment) == true) {
                    FirebaseUtil.logEvent(if (mIsMerchant != true) "View_Onb_FrgBnkDet_GST_Issue_Dialog" else "View_SOnb_FrgBnkDet_GST_Issue_Dialog")
                } else {
                    FirebaseUtil.logEvent(if (mIsMerchant != true) "View_Onb_FrgShpDet_GST_Issue_Dialog" else "View_SOnb_FrgShpDet_GST_Issue_Dialog")
                }
                displayErrorPopUp(errorMessage, resource.data?.meta?.status)
            }
        }
    }

    /**
     * Runs only on success. It records the trimmed GST number as validated. When the reply has a
     * shop name, it records that name and asks the user to accept it. With no shop name, no dialog
     * appears and nothing here sets `gstConsent`.
     */
    private fun handleSuccessResGSTValidation(
        data: MetaAndData<OnboardingResponseDto>?,
        resource: Resource<MetaAndData<OnboardingResponseDto>>
    ) {
            ProgressLoader.dismissLoadingDialog()

            mValidatedGSTNumber = til_shop_gst?.editText?.text.toString().trim()
            val shopName: String? = resource.data?.data?.shopName
            if (shopName != null) {
                mValidatedShopName = shopName
                showShopNameUpdateDialog(
                    buildString {
                        append("Shop name received from GST is \"")
                        append(shopName)
                        // True only when the user typed a non-empty name that differs exactly from
                        // the GST name. For example, typed "Shop A" against "SHOP A" gives the
                        // not-matching wording. An empty field gives the plain updating wording.
                        val isName = !(til_shop_name?.editText?.text?.isEmpty() ?: true) &&
                                til_shop_name?.editText?.text?.toString() != shopName
                        if (isName) {
                            append("\", not matching with the shop name entered by you. " +
                                    "Updating the same with the name received after GST validation.")
                        } else {
                            append("\". Updating shop name with the name received after GST validation.")
                        }
                    }, context, shopName
                )
            }
    }

    /**
     * Wraps the outcome in `GetGSTValidationStatus` and posts it on `mGstValidationListener`.
     * `limitExhausted` is true only for the Skip paths of the failure dialogs.
     */
    private fun listenGstValidationEvent(
        apiType: String,
        apiRespStatus: Boolean,
        limitExhausted: Boolean = false,
        remainCount: Int?
    ) {
        mGstValidationListener.postValue(
            GstValidationListener.GetGSTValidationStatus(
                apiType = apiType,
                apiRespStatus = apiRespStatus,
                limitExhausted = limitExhausted,
                remainCount = remainCount))
    }

    /**
     * Returns the GST and shop-name fields to an editable, empty state and clears the shared
     * validated values.
     */
    private fun resetFields() {
        // Removing the watcher before adding it keeps it registered only once, however often a
        // reset runs. Because it is attached before the GST text is cleared, the empty text
        // reaches the watcher's short-text branch and restores the neutral styling.
        til_shop_gst?.editText?.removeTextChangedListener(watcher)
        til_shop_gst?.editText?.addTextChangedListener(watcher)
        mValidatedGSTNumber = ""
        mValidatedShopName = ""
        til_shop_name?.editText?.setText("")
        til_shop_name?.editText?.isEnabled = true
        til_shop_gst?.editText?.setText("")
        til_shop_gst?.editText?.apply {
            isEnabled = true
            isFocusable = true
            isFocusableInTouchMode = true
        }
    }

    /**
     * Logs the view event for the current screen, then shows the dialog. Its two buttons lead to
     * `onShopNameConsentAccepted` or `onShopNameConsentDeclined`.
     */
    private fun showShopNameUpdateDialog(msg: String, dialogContext: Context, shopName: String) {
        if (whichClass?.contains(bankDetailFragment) == true) {
            FirebaseUtil.logEvent(if (mIsMerchant == true) "View_S_Onb_FrgBnkDet_Shop_Name_Dialog" else "View_Onb_FrgBnkDet_Shop_Name_Dialog")
        } else {
            FirebaseUtil.logEvent(if (mIsMerchant == true) "View_S_Onb_FrgShpDet_Shop_Name_Dialog" else "View_Onb_FrgShpDet_Shop_Name_Dialog")
        }
        DialogUtils.okButtonThemeDialog(
            msg,
            context.getString(R.string.success),
            dialogContext,
            { dialog, which -> onShopNameConsentAccepted(shopName, dialog, which) },
            { dialog, which -> onShopNameConsentDeclined(dialog, which) }
        )
    }

    private fun startAnimation() {
        img_tick?.startAnimation(
            AnimationUtils.loadAnimation(
                context,
                R.anim.anim_alpha
            )
        )
    }

    fun stopAnimation() {
        img_tick?.clearAnimation()
    }

    /**
     * Sends the field's current GST text without trimming, together with the consent flag, and
     * opens the loader. `observeGSTConsentData` closes the loader when the reply arrives.
     */
    private fun submitGSTConsent(consent: Boolean) {
        val onboardingRequestDto = ValidateGSTRequestDto(
            mRequester,
            GSTDetails(til_shop_gst?.editText?.text.toString(), consent)
        )
        mBankDetailViewModel?.postGSTConsentData(onboardingRequestDto)
        ProgressLoader.showLoadingDialog(context)
    }

    /**
     * Shows the validated state: the tick appears, the message is hidden and the GST field is
     * locked until `resetFields` runs.
     */
    fun gstValidationSuccess() {
        img_tick?.visibility = View.VISIBLE
        gst_msg?.visibility = View.GONE
        til_shop_gst?.editText?.apply {
            isEnabled = false
        }
        startAnimation()
        // The fade is cleared after 3000 ms on the calling thread's looper. On a thread without a
        // looper, nothing is scheduled and the animation keeps running until `stopAnimation` is
        // called.
        Looper.myLooper()?.let {
            Handler(it).postDelayed({ stopAnimation() }, 3000)
        }
    }

    /**
     * Stores the pincode that later validation requests carry.
     */
    fun setGeoPincode(pincode: String?){
        this.pincode = pincode
    }

    @SuppressLint("StaticFieldLeak")
    val watcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
        // Runs after every edit of the GST field and checks the text in order. First, a full
        // 15-character value must pass `isGSTValid`. Second, any value over 5 characters must pass
        // `isValidGSTOfIndividual`. Only then does a 15-character value trigger the API call, and
        // shorter text gets neutral styling.
        override fun afterTextChanged(editable: Editable) {
            // A set eye-action flag skips exactly one text change and clears itself, so that
            // change is not treated as user input.
            if (BaseOnBoardingFragment.mGstEyeAction) {
                BaseOnBoardingFragment.mGstEyeAction = false
                return
            }
            if (til_shop_gst?.editText?.text.toString().length == 15) {
                if (!AppUtils.isGSTValid(til_shop_gst?.editText?.text.toString())) {
                    til_shop_gst?.isErrorEnabled = true
                    til_shop_gst?.error = "invalid GST number"
                    // A wrong format at full length shakes the field, hides the tick and turns the
                    // hint and underline red, then stops before any request is made.
                    til_shop_gst?.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake))
                    img_tick?.visibility = View.GONE
                    til_shop_gst?.setHintTextColor(
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                context,
                                R.color.red
                            )
                        )
                    )
                    // `mutate` gives this background its own drawable state, so the red tint does
                    // not carry over to other views that share the same drawable.
                    til_shop_gst?.editText?.background?.mutate()?.setColorFilter(
                        ContextCompat.getColor(context, R.color.red),
                        PorterDuff.Mode.SRC_ATOP
                    )
                    return
                }
            }
            if (til_shop_gst?.editText?.text.toString().length > 5) {
                if (!AppUtils.isValidGSTOfIndividual(
                        til_shop_gst,
                        til_shop_gst?.editText?.text.toString()
                    )
                ) {
                    til_shop_gst?.setHintTextColor(
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                context,
                                R.color.red
                            )
                        )
                    )
                    til_shop_gst?.editText?.background?.mutate()?.setColorFilter(
                        ContextCompat.getColor(context, R.color.red),
                        PorterDuff.Mode.SRC_ATOP
                    )
                    til_shop_gst?.isErrorEnabled = true
                    // Text over 5 characters that fails the individual check shows this message
                    // and stops before any request is made.
                    til_shop_gst?.error = "Only Sole proprietor is allowed to onboard."
                    return
                }
            }
            if (til_shop_gst?.editText?.text.toString().length == 15) { // Call to Validate GST API
                til_shop_gst?.isErrorEnabled = false
                // Sends the request when the count is unknown or above zero. At 0, the error is
                // cleared but no request or loader follows.
                if (remainingValidGSTCount == null || remainingValidGSTCount != 0) {
                    mBankDetailViewModel?.postGSTData(
                        ValidateGSTRequestDto(
                            mRequester,
                            GSTDetails(
                                til_shop_gst?.editText?.text.toString(),
                                false,
                                pincode
                            )
                        )
                    )
                    // The loader stays up until one of the validation observer's branches
                    // dismisses it.
                    ProgressLoader.showLoadingDialog(
                        context,
                        context.getString(
                            R.string.thank_you_for_providing_your_gst
                        )
                    )
                }
            } else if (til_shop_gst?.editText?.text.toString().length > 5) {
                if (!AppUtils.isValidGSTOfIndividual(
                        til_shop_gst,
                        til_shop_gst?.editText?.text.toString()
                    )
                ) {
                    til_shop_gst?.setHintTextColor(
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                context,
                                R.color.red
                            )
                        )
                    )
                    til_shop_gst?.editText?.background?.mutate()?.setColorFilter(
                        ContextCompat.getColor(context, R.color.red),
                        PorterDuff.Mode.SRC_ATOP
                    )
                    til_shop_gst?.isErrorEnabled = true
                    til_shop_gst?.error = "Only Sole proprietor is allowed to onboard."
                } else {
                    // Text of 6 to 14 characters that passes the individual check is shown
                    // neutral, with the tick hidden, while the user keeps typing.
                    til_shop_gst?.isErrorEnabled = false
                    til_shop_gst?.error = ""
                    img_tick?.visibility = View.GONE
                    til_shop_gst?.setHintTextColor(
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                context,
                                R.color.black
                            )
                        )
                    )
                    til_shop_gst?.editText?.background?.mutate()?.setColorFilter(
                        ContextCompat.getColor(context, R.color.black),
                        PorterDuff.Mode.SRC_ATOP
                    )
                }
            } else {
                // Text of 5 or fewer characters, including the empty text set by `resetFields`,
                // clears the error and restores the black styling.
                til_shop_gst?.isErrorEnabled = false
                til_shop_gst?.error = ""
                img_tick?.visibility = View.GONE
                til_shop_gst?.setHintTextColor(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context,
                            R.color.black
                        )
                    )
                )
                til_shop_gst?.editText?.background?.mutate()?.setColorFilter(
                    ContextCompat.getColor(context, R.color.black),
                    PorterDuff.Mode.SRC_ATOP
                )
            }
        }
    }

    /**
     * The only subtype carries `apiType` ("GSTConsent" or "GSTValidation"), whether the call
     * succeeded, whether the user chose Skip, and the remaining count at the time of posting.
     */
    sealed class GstValidationListener {
        public class GetGSTValidationStatus(
            val apiType: String,
            val apiRespStatus: Boolean,
            val limitExhausted: Boolean = false,
            val remainCount: Int?
        ): GstValidationListener()
    }
}
