/*
 * Holds the string names used to label onboarding analytics events: screen views, button and
 * checkbox clicks, error dialogs shown, and captcha outcomes. Most values follow a pattern of
 * event kind (View, Click, Success, Failure), then flow (Onb or SOnb), then screen (Frg or Act
 * plus a name), then control or dialog, with short suffixes such as Btn, Cb, RBtn, Dlg, EText and
 * Dpdown. Many Onb constants have an SOnb twin whose value differs only in that flow segment. The
 * object has no state or methods, so nothing has to be called in any order.
 */
package com.ralbevex.onboarding.analytics

/**
 * A Kotlin object with only const val members, so callers read it as FirebaseOnboardingEvents.NAME
 * and never create an instance. Each const String is copied into its use sites at compile time, so
 * changing a value changes what every caller passes once they are rebuilt. Renaming a Kotlin name
 * leaves the recorded string as it is.
 */
object FirebaseOnboardingEvents {


    /**
     * These first values start with an underscore and have no View_ or Click_ kind and no Onb or
     * SOnb flow segment, so the string alone does not tell a view from a click. A caller that
     * needs that information has to carry it some other way.
     */
    const val ACTIVITY_BOARDING = "_ActOnb_Screen"

    /**
     * Enter-OTP dialog names in the short form. Their SOnb counterparts, from
     * VIEW_S_ONB_FRAGMENT_ENTER_OTP_OTP_ISSUE_DIALOG onward, use the full View_SOnb_ pattern and
     * different abbreviations. Match pairs by meaning, not by text.
     */
    const val FRAGMENT_ENTER_OTP_INIT_ONB_ISSUE_DIALOG = "_FEOtp_IOnbIssue_Dlg"
    const val FRAGMENT_ENTER_OTP_VERIFY_ISSUE_DIALOG = "_FEOtp_VfyIssue_Dlg"

    const val FRAGMENT_ENTER_OTP_OTP_ISSUE_DIALOG = "_FrgEOtp_VfyOtpIssue_Dlg"
    const val FRAGMENT_ENTER_OTP = "_FrgEnterOtp_Screen"
    const val FRAGMENT_ENTER_OTP_REOPEN_ISSUE_DIALOG = "_FEOtp_ReOIssue_Dlg"
    const val FRAGMENT_ENTER_OTP_RESEND_AADHAR_ISSUE_DIALOG = "_FEOtp_RSAIssue_Dlg"
    /**
     * Submit and resend clicks on the enter-OTP screen, also in the underscore form. Their SOnb
     * twins are CLICK_S_ONB_ENTER_OTP_FRG_SUBMIT and CLICK_S_ONB_ENTER_OTP_FRG_RESEND_OTP.
     */
    const val FRG_ENTER_OTP_SUBMIT_BTN = "_FrgEOtp_Submit_Btn"
    const val FRG_RESEND_OTP = "_FrgEOtp_ResendOtp_Txt"

    /**
     * The summary screen view and its submit click. The same two events for the SOnb flow are
     * VIEW_S_ONB_FRG_SUMMARY and CLICK_S_ONB_SUMMARY_FRG_SUBMIT.
     */
    const val SUMMARY_FRAGMENT = "_FrgSummary_Screen"
    const val FRAGMENT_SUMMERY_SUBMIT_BTN = "_FrgSummary_Submit_Btn"

    /**
     * From here on, values carry the full kind_flow_screen_control pattern. This group is the
     * send-OTP screen view, its OTP-issue dialog, and the send button click.
     */
    const val VIEW_ONB_SEND_OTP_FRG = "View_Onb_FrgOnbSendOtp_Screen"
    const val VIEW_ONB_FRAGMENT_SEND_OTP_OTP_ISSUE_DIALOG = "View_Onb_FrgSendOtp_OtpIssue_Dlg"
    const val CLICK_ONB_SEND_OTP_BUTTON = "Click_Onb_FrgSendOtp_SendOtp_Btn"

    /**
     * One dialog-view name for each failure or notice the Onb bank-detail screen can show. The
     * SOnb equivalents sit near the end of the object with matching tails, for example
     * BnkDataIssue_Dlg.
     */
    const val VIEW_ONB_FRAGMENT_BANK_DETAIL_BANK_DATA_ISSUE_DIALOG = "View_Onb_FrgBnkDet_BnkDataIssue_Dlg"
    const val VIEW_ONB_FRAGMENT_BANK_DETAIL_ACCOUNT_ISSUE_DIALOG = "View_Onb_FrgBnkDet_AccIssue_Dlg"
    const val VIEW_ONB_FRAGMENT_BANK_DETAIL_VERIFY_IFSC_ISSUE_DIALOG = "View_Onb_FrgBnkDet_VfyIfscIssue_Dlg"
    const val VIEW_ONB_FRAGMENT_BANK_DETAIL_ONB_ISSUE_DIALOG = "View_Onb_FrgBnkDet_OnbIssue_Dlg"
    const val VIEW_ONB_FRAGMENT_BANK_DETAIL_POST_GST_VALIDATION_ISSUE_DIALOG =
        "View_Onb_FrgBnkDet_GST_Issue_Dialog"
    const val VIEW_ONB_FRAGMENT_BANK_DETAIL_POST_GST_CONSENT_ISSUE_DIALOG = "View_Onb_FrgBnkDet_GstConsentErr_Dialog"
    const val VIEW_ONB_FRAGMENT_BANK_DETAIL_SHOP_NAME_SUCCESS_DIALOG = "View_Onb_FrgBnkDet_Shop_Name_Dialog"

    /**
     * Events on the Onb Aadhaar biometric screen: the verify-issue dialog, two consent checkboxes,
     * the finger and face choices, and a face-auth success view. In this object, only the verify
     * dialog and the two consent checkboxes have SOnb twins, which are listed next.
     */
    const val VIEW_ONB_FRAGMENT_AADHAR_BIOMETRIC_VERIFY_ISSUE_DIALOG = "View_Onb_FrgAadharBio_VfyIssue_Dlg"
    const val CLICK_ONB_AADHAR_BIOMETRIC_FRG_CONSENT_CB = "Click_Onb_FrgAadharBio_Consent_Cb"
    const val CLICK_ONB_AADHAR_BIOMETRIC_FRG_CONSENT2_CB = "Click_Onb_FrgAadharBio_Consent2_Cb"
    const val CLICK_ONB_FRAGMENT_AADHAR_BIOMETRIC_FINGER_BTN = "Click_Onb_FrgAadharBio_finger"
    const val CLICK_ONB_FRAGMENT_AADHAR_BIOMETRIC_FACE_BTN = "Click_Onb_FrgAadharBio_face"
    const val VIEW_ONB_FRAGMENT_AADHAR_BIOMETRIC_FACE_AUTH_SUCCESS = "View_Onb_FrgAadharBio_FaceAuth_Success"

    const val VIEW_S_ONB_FRAGMENT_AADHAR_BIOMETRIC_VERIFY_ISSUE_DIALOG = "View_SOnb_FrgAadharBio_VfyIssue_Dlg"
    const val CLICK_S_ONB_AADHAR_BIOMETRIC_FRG_CONSENT_CB = "Click_SOnb_FrgAadharBio_Consent_Cb"
    const val CLICK_S_ONB_AADHAR_BIOMETRIC_FRG_CONSENT2_CB = "Click_SOnb_FrgAadharBio_Consent2_Cb"


    /**
     * Screen-view and proceed-click names for the Onb detail steps. The result screen has four
     * views: a general one plus pending, success and fail variants. A caller can record the
     * general view and the outcome view as separate events.
     */
    const val VIEW_PERSONAL_DETAIL_FRAGMENT = "View_Onb_FrgPersonalDetail_Screen"
    const val VIEW_SHOP_DETAIL_FRAGMENT = "View_Onb_FrgShopDetail_Screen"
    const val VIEW_BANK_DETAIL_FRAGMENT = "View_Onb_FrgBankDetail_Screen"
    const val VIEW_RESULT_FRAGMENT = "View_Onb_FrgResult_Screen"
    const val VIEW_ONB_RESULT_FRAGMENT_PENDING = "View_Onb_FrgResult_Pending_Screen"
    const val VIEW_ONB_RESULT_FRAGMENT_SUCCESS = "View_Onb_FrgResult_Success_Screen"
    const val VIEW_ONB_RESULT_FRAGMENT_FAIL = "View_Onb_FrgResult_Fail_Screen"
    const val CLICK_PERSONAL_DETAIL_PROCEED = "Click_Onb_FrgPersonalDetail_Submit_Btn"
    const val CLICK_SHOP_DETAIL_PROCEED = "Click_Onb_FrgShopDetail_Submit_Btn"
    const val CLICK_BANK_DETAIL_PROCEED = "Click_Onb_FrgBankDetail_Submit_Btn"
    const val CLICK_PAN_DETAIL_NEXT_BTN = "Click_Onb_FrgPanDetail_Next_Btn"
    const val CLICK_GST_DETAIL_NEXT_BTN = "Click_Onb_FrgGstDetail_Next_Btn"

    /**
     * Captcha events for the Onb personal-detail screen. The two failure names have no screen
     * segment, so a failure here cannot be told apart by screen from its value alone.
     */
    const val VIEW_ONB_FRG_PER_DETAIL_CAPTCHA  = "View_Onb_FrgPersonalDetail_Captcha"
    const val SUCCESS_ONB_FRG_PER_DETAIL_CAPTCHA  = "Success_Onb_FrgPersonalDetail_Captcha"
    const val FAILURE_ONB_CAPTCHA  = "Failure_Onb_Captcha"
    const val FAILURE_ONB_INITIALIZE_CAPTCHA  = "Failure_Onb_Captcha_Initialize"

    /**
     * The SOnb twins of the previous group. Each value differs only in Onb becoming SOnb. Example:
     * Failure_Onb_Captcha_Initialize becomes Failure_SOnb_Captcha_Initialize.
     */
    const val VIEW_S_ONB_FRG_PER_DETAIL_CAPTCHA  = "View_SOnb_FrgPersonalDetail_Captcha"
    const val SUCCESS_S_ONB_FRG_PERS_DETAIL_CAPTCHA  = "Success_SOnb_FrgPersonalDetail_Captcha"
    const val FAILURE_S_ONB_CAPTCHA  = "Failure_SOnb_Captcha"
    const val FAILURE_S_ONB_INITIALIZE_CAPTCHA  = "Failure_SOnb_Captcha_Initialize"


    /**
     * Per-screen captcha view and success names for GST, Udyam, PAN and bank details, each in an
     * Onb and SOnb version. Only the SOnb GST and Udyam groups define a screen-specific failure
     * name here. Other failures would have to use the general captcha failure names above.
     */
    const val VIEW_ONB_FRG_GST_DETAIL_CAPTCHA  = "View_Onb_FrgGstDetail_Captcha"
    const val SUCCESS_ONB_FRG_GST_DETAIL_CAPTCHA  = "Success_Onb_FrgGstDetail_Captcha"

    const val VIEW_S_ONB_FRG_GST_DETAIL_CAPTCHA  = "View_SOnb_FrgGstDetail_Captcha"
    const val SUCCESS_S_ONB_FRG_GST_DETAIL_CAPTCHA  = "Success_SOnb_FrgGstDetail_Captcha"
    const val FAILURE_S_ONB_GST_CAPTCHA  = "Failure_SOnb_GstCaptcha"

    const val VIEW_ONB_FRG_UDYAM_DETAIL_CAPTCHA  = "View_Onb_FrgUdyamDetail_Captcha"
    const val SUCCESS_ONB_FRG_UDYAM_DETAIL_CAPTCHA  = "Success_Onb_FrgUdyamDetail_Captcha"

    const val VIEW_S_ONB_FRG_UDYAM_DETAIL_CAPTCHA  = "View_SOnb_FrgUdyamDetail_Captcha"
    const val SUCCESS_S_ONB_FRG_UDYAM_DETAIL_CAPTCHA  = "Success_SOnb_FrgUdyamDetail_Captcha"
    const val FAILURE_S_ONB_UDYAM_CAPTCHA  = "Failure_SOnb_UdyamCaptcha"

    const val VIEW_ONB_FRG_PAN_DETAIL_CAPTCHA  = "View_Onb_FrgPanDetail_Captcha"
    const val SUCCESS_ONB_FRG_PAN_DETAIL_CAPTCHA  = "Success_Onb_FrgPanDetail_Captcha"

    const val VIEW_S_ONB_FRG_PAN_DETAIL_CAPTCHA  = "View_SOnb_FrgPanDetail_Captcha"
    const val SUCCESS_S_ONB_FRG_PAN_DETAIL_CAPTCHA  = "Success_SOnb_FrgPanDetail_Captcha"

    const val VIEW_ONB_FRG_BANK_DETAIL_CAPTCHA  = "View_Onb_FrgBankDetail_Captcha"
    const val SUCCESS_ONB_FRG_BANK_DETAIL_CAPTCHA  = "Success_Onb_FrgBankDetail_Captcha"

    const val VIEW_S_ONB_FRG_BANK_DETAIL_CAPTCHA  = "View_SOnb_FrgBankDetail_Captcha"
    const val SUCCESS_S_ONB_FRG_BANK_DETAIL_CAPTCHA  = "Success_SOnb_FrgBankDetail_Captcha"

    /**
     * GST-detail date-of-birth field click and post-issue dialog. The Udyam and personal-detail
     * screens below repeat the same Dob_EText and PostIssue_Dlg pattern.
     */
    const val CLICK_ONB_GST_DETAIL_FRG_DOB_AADHAR_EDIT_TEXT= "Click_Onb_FrgGstDetail_Dob_EText"
    const val VIEW_ONB_FRAGMENT_GST_DETAIL_POST_ISSUE_DIALOG= "View_Onb_FrgGstDetail_PostIssue_Dlg"

    const val CLICK_S_ONB_GST_DETAIL_PROCEED = "Click_SOnb_FrgGstDetail_Next_Btn"
    const val CLICK_S_ONB_GST_DETAIL_FRG_DOB_AADHAR_EDIT_TEXT= "Click_SOnb_FrgGstDetail_Dob_EText"
    const val VIEW_S_ONB_FRAGMENT_GST_DETAIL_POST_ISSUE_DIALOG= "View_SOnb_FrgGstDetail_PostIssue_Dlg"

    const val CLICK_UDYAM_DETAIL_NEXT_BTN = "Click_Onb_FrgUdyamDetail_Next_Btn"
    const val CLICK_ONB_UDYAM_DETAIL_FRG_DOB_AADHAR_EDIT_TEXT= "Click_Onb_FrgUdyamDetail_Dob_EText"
    const val VIEW_ONB_FRAGMENT_UDYAM_DETAIL_POST_ISSUE_DIALOG= "View_Onb_FrgUdyamDetail_PostIssue_Dlg"

    const val CLICK_S_ONB_UDYAM_DETAIL_PROCEED = "Click_SOnb_FrgUdyamDetail_Next_Btn"
    const val CLICK_S_ONB_UDYAM_DETAIL_FRG_DOB_AADHAR_EDIT_TEXT= "Click_SOnb_FrgUdyamDetail_Dob_EText"
    const val VIEW_S_ONB_FRAGMENT_UDYAM_DETAIL_POST_ISSUE_DIALOG= "View_SOnb_FrgUdyamDetail_PostIssue_Dlg"

    /**
     * The only value in this object with the UPG prefix instead of an onboarding flow segment.
     */
    const val CLICK_UPGRADE_FRG_UPG_MER_PROF_PAN_DOB_BTN = "Click_UPG_FrgUpgMerProf_pan_dob_EText"

    /**
     * SOnb PAN next click, followed by Onb personal-detail dialogs and controls. Several Kotlin
     * names here say PERSONAL_DETAIL while the values shorten the screen to FrgPerDetail or
     * FrgPrsnalDet. Search by value when matching recorded events to code.
     */
    const val CLICK_S_ONB_PAN_DETAIL_PROCEED = "Click_SOnb_FrgPanDetail_Next_Btn"
    const val VIEW_ONB_FRAGMENT_PERSONAL_DETAIL_POST_ISSUE_DIALOG = "View_Onb_FrgPerDetail_PostIssue_Dlg"
    const val VIEW_ONB_FRAGMENT_PERSONAL_DETAIL_AADHAR_ISSUE_DIALOG = "View_Onb_FrgPrsnalDet_AdharIssue_Dlg"
    const val CLICK_ONB_PERSONAL_DETAIL_FRG_DOB_AADHAR_EDIT_TEXT= "Click_Onb_FrgPerDetail_Dob_EText"
    const val CLICK_ONB_PERSONAL_DETAIL_FRG_CONSENT_OTP_CB= "Click_Onb_FrgPerDetail_ConsentOtp_Cb"
    const val CLICK_ONB_PERSONAL_DETAIL_FRG_CONSENT_DISABILITY_CB= "Click_Onb_FrgPerDetail_CnsentDsblty_Cb"
    const val CLICK_ONB_PERSONAL_DETAIL_FRG_VALIDATE_AADHAR_RADIO_BTN= "Click_Onb_FrgPerDetail_VteAadhar_RBtn"
    /**
     * Shop-detail category dropdown click and the dialogs that screen can show. The shop-name
     * dialog uses the full word Dialog, while its neighbours end in Dlg or Dialog.
     */
    const val CLICK_ONB_SHOP_DETAIL_FRG_CATEGORY_DROPDOWN= "Click_Onb_FrgShpDetail_Category_Dpdown"
    const val VIEW_ONB_FRAGMENT_SHOP_DETAIL_SHOP_NAME_SUCCESS_DIALOG = "View_Onb_FrgShpDet_Shop_Name_Dialog"
    const val VIEW_ONB_FRAGMENT_SHOP_DETAIL_POST_GST_VALIDATION_ISSUE_DIALOG = "View_Onb_FrgShpDet_GST_Issue_Dialog"
    const val VIEW_ONB_FRAGMENT_SHOP_DETAIL_POST_SHOP_DATA_ISSUE_DIALOG = "View_Onb_FrgShpDet_ShpDataIssue_Dlg"
    const val VIEW_ONB_FRAGMENT_SHOP_DETAIL_PINCODE_ISSUE_DIALOG = "View_Onb_FrgShpDet_PinIssue_Dlg"
    const val VIEW_ONB_FRAGMENT_SHOP_DETAIL_POST_GST_CONSENT_ISSUE_DIALOG = "View_Onb_FrgShpDet_GstConsentErr_Dialog"

    /**
     * Bank-detail controls for the Onb flow. There is one radio-button name for each account
     * choice (existing APB, APB, other bank, other APB), so the choice a user picks is part of the
     * event name rather than a parameter.
     */
    const val CLICK_BANK_DETAIL_SEARCH_IFSC= "Click_Onb_FrgBankDetail_SearchIfsc_Txt"
    const val CLICK_ONB_BANK_DETAIL_EXISTING_APB_BANK_ACC ="Click_Onb_FrgBnkDetail_UseExApbAcc_RBtn"
    const val CLICK_ONB_BANK_DETAIL_FRG_BANK_TYPE_DROPDOWN = "Click_Onb_FrgBnkDetail_BankType_Dpdown"
    const val CLICK_ONB_BANK_DETAIL_FRG_CONSENT_DISABILITY_CB ="Click_Onb_FrgBnkDetail_ConsentDisability_Cb"
    const val CLICK_ONB_BANK_DETAIL_FRG_TERM_AND_CONDITION_CB ="Click_Onb_FrgBnkDetail_T&C_Cb"
    const val CLICK_ONB_BANK_DETAIL_APB_ACC ="Click_Onb_FrgBankDetail_ApbAcc_RBtn"
    const val CLICK_ONB_BANK_DETAIL_OTHER_BANK_ACC ="Click_Onb_FrgBankDetail_OtherAcc_RBtn"
    const val CLICK_ONB_BANK_DETAIL_OTHER_APB_BANK_ACC ="Click_Onb_FrgBnkDetail_OtherApbAcc_RBtn"



    /**
     * SOnb personal-detail submit, dialog and controls. These mirror the Onb names a few lines up,
     * with SOnb in the flow segment.
     */
    const val CLICK_S_ONB_PERSONAL_DETAIL_PROCEED = "Click_SOnb_FrgPersonalDetail_Submit_Btn"
    const val VIEW_S_ONB_FRAGMENT_PERSONAL_DETAIL_POST_ISSUE_DIALOG = "View_SOnb_FrgPerDetail_PostIssue_Dlg"
    const val CLICK_S_ONB_PERSONAL_DETAIL_FRG_DOB_AADHAR_EDIT_TEXT= "Click_SOnb_FrgPerDetail_Dob_EText"
    const val CLICK_S_ONB_PERSONAL_DETAIL_FRG_CONSENT_OTP_CB= "Click_SOnb_FrgPerDetail_ConsentOtp_Cb"
    const val CLICK_S_ONB_PERSONAL_DETAIL_FRG_CONSENT_DISABILITY_CB= "Click_SOnb_FrgPerDetail_CnsentDsblty_Cb"
    const val CLICK_S_ONB_PERSONAL_DETAIL_FRG_VALIDATE_AADHAR_RADIO_BTN= "Click_SOnb_FrgPerDetail_VteAadhar_RBtn"


    /**
     * SOnb shop-detail events. The shop-name dialog value starts with View_S_Onb_, with an extra
     * underscore, while the others in this group start with View_SOnb_.
     */
    const val CLICK_S_ONB_SHOP_DETAIL_PROCEED = "Click_SOnb_FrgShopDetail_Submit_Btn"
    const val CLICK_S_ONB_SHOP_DETAIL_FRG_CATEGORY_DROPDOWN= "Click_SOnb_FrgShpDetail_Category_Dpdown"
    const val VIEW_S_ONB_FRAGMENT_SHOP_DETAIL_SHOP_NAME_SUCCESS_DIALOG = "View_S_Onb_FrgShpDet_Shop_Name_Dialog"
    const val VIEW_S_ONB_FRAGMENT_SHOP_DETAIL_POST_GST_VALIDATION_ISSUE_DIALOG = "View_SOnb_FrgShpDet_GST_Issue_Dialog"
    const val VIEW_S_ONB_FRAGMENT_SHOP_DETAIL_POST_SHOP_DATA_ISSUE_DIALOG = "View_SOnb_FrgShpDet_ShpDataIssue_Dlg"
    const val VIEW_S_ONB_FRAGMENT_SHOP_DETAIL_PINCODE_ISSUE_DIALOG = "View_SOnb_FrgShpDet_PinIssue_Dlg"
    const val VIEW_S_ONB_FRAGMENT_SHOP_DETAIL_POST_GST_CONSENT_ISSUE_DIALOG = "View_SOnb_FrgShpDet_GstConsentErr_Dialog"

    /**
     * SOnb bank-detail controls, one for each Onb control in the earlier bank-detail group. The
     * consent and terms values are spelled differently from their Onb twins, so the two sets
     * cannot be mapped by text replacement.
     */
    const val CLICK_S_ONB_BANK_DETAIL_SEARCH_IFSC= "Click_SOnb_FrgBankDetail_SearchIfsc_Txt"
    const val CLICK_S_ONB_BANK_DETAIL_EXISTING_APB_BANK_ACC ="Click_SOnb_FrgBnkDetail_UseExApbAcc_RBtn"
    const val CLICK_S_ONB_BANK_DETAIL_FRG_BANK_TYPE_DROPDOWN = "Click_SOnb_FrgBnkDetail_BankType_Dpdown"
    const val CLICK_S_ONB_BANK_DETAIL_FRG_CONSENT_DISABILITY_CB ="Click_SOnb_FrgBnkDetail_ConsentDsblty_Cb"
    const val CLICK_S_ONB_BANK_DETAIL_FRG_TERM_AND_CONDITION_CB ="Click_SOnb_FrgBnkDetail_TC_Cb"
    const val CLICK_S_ONB_BANK_DETAIL_APB_ACC ="Click_SOnb_FrgBankDetail_ApbAcc_RBtn"
    const val CLICK_S_ONB_BANK_DETAIL_OTHER_BANK_ACC ="Click_SOnb_FrgBankDetail_OtherAcc_RBtn"
    const val CLICK_S_ONB_BANK_DETAIL_OTHER_APB_BANK_ACC ="Click_SOnb_FrgBnkDetail_OtherApbAcc_RBtn"


    /**
     * SOnb bank-detail submit and the SOnb enter-OTP submit and resend clicks, which pair with the
     * underscore-form Onb names at the top.
     */
    const val CLICK_S_ONB_BANK_DETAIL_PROCEED = "Click_SOnb_FrgBankDetail_Submit_Btn"
    const val CLICK_S_ONB_ENTER_OTP_FRG_SUBMIT = "Click_SOnb_FrgEnterOtp_Submit_Btn"
    const val CLICK_S_ONB_ENTER_OTP_FRG_RESEND_OTP = "Click_SOnb_FrgEnterOtp_ResendOtp_Txt"

    /**
     * SOnb enter-OTP dialogs. Each one matches a short-form Onb dialog near the top: OTP issue,
     * verify issue, init-onboarding issue and resend-Aadhaar issue.
     */
    const val VIEW_S_ONB_FRAGMENT_ENTER_OTP_OTP_ISSUE_DIALOG = "View_SOnb_FrgEntOtp_VfyOtpIssue_Dlg"
    const val VIEW_S_ONB_FRAGMENT_ENTER_OTP_VERIFY_ISSUE_DIALOG = "View_SOnb_FrgEnterOtp_VerifyIssue_Dlg"
    const val VIEW_S_ONB_FRAGMENT_ENTER_OTP_INIT_ONB_ISSUE_DIALOG = "View_SOnb_FrgEntrOtp_InitOnbIssue_Dlg"
    const val VIEW_S_ONB_FRAGMENT_ENTER_OTP_RESEND_AADHAR_ISSUE_DIALOG = "View_SOnb_FrgEntrOtp_RsendAIssue_Dlg"


    /**
     * SOnb send-OTP button and its OTP-issue dialog, which mirror the Onb send-OTP group.
     */
    const val CLICK_S_ONB_SEND_OTP_BUTTON = "Click_SOnb_FrgSendOtp_SendOtp_Btn"
    const val VIEW_S_ONB_FRAGMENT_SEND_OTP_OTP_ISSUE_DIALOG = "View_SOnb_FrgSendOtp_OtpIssue_Dlg"

    /**
     * SOnb onboarding activity screen view. It pairs with ACTIVITY_BOARDING at the top, which uses
     * the underscore form.
     */
    const val VIEW_S_ONB_ACTIVITY_ON_BOARDING = "View_SOnb_ActOnb_Screen"

    const val VIEW_S_ONB_FRG_ENTER_OTP = "View_SOnb_FrgEnterOtp_Screen"
    const val VIEW_S_ONB_FRG_SUMMARY = "View_SOnb_FrgSummary_Screen"
    const val CLICK_S_ONB_SUMMARY_FRG_SUBMIT = "Click_SOnb_FrgSummary_Submit_Btn"
    /**
     * The SOnb reopen dialog value includes the enter-OTP screen, but its Kotlin name does not.
     * Its Onb twin is FRAGMENT_ENTER_OTP_REOPEN_ISSUE_DIALOG.
     */
    const val VIEW_S_ONB_FRAGMENT_REOPEN_ISSUE_DIALOG = "View_SOnb_FrgEnterOtp_ReOpenIssue_Dlg"

    const val VIEW_S_ONB_FRG_ON_BOARDING_SEND_OTP = "View_SOnb_FrgOnbSendOtp_Screen"
    const val VIEW_S_ONB_FRAGMENT_BANK_DETAIL = "View_SOnb_FrgBankDetail_Screen"

    const val VIEW_S_ONB_FRAGMENT_RESULT = "View_SOnb_FrgResult_Screen"
    /**
     * The first SLnkQr event. This group uses its own flow segment and the ActGarroRo screen
     * segment. Its members are spread through the rest of the object: screen, fail toast, success
     * and QR-issue dialog.
     */
    const val VIEW_S_LNK_QR_ACTIVITY_LINK_QR_SCREEN = "View_SLnkQr_ActGarroRo_Screen"
    const val VIEW_S_ONB_FRG_PERSONAL_DETAIL = "View_SOnb_FrgPersonalDetail_Screen"
    const val VIEW_S_ONB_FRAGMENT_RESULT_PENDING = "View_SOnb_FrgResult_Pending_Screen"
    /**
     * This SOnb result-fail value writes fail in lowercase, while VIEW_ONB_RESULT_FRAGMENT_FAIL
     * uses Fail. Any filter that matches on the exact string has to allow for the difference in
     * case.
     */
    const val VIEW_S_ONB_FRAGMENT_RESULT_FAIL = "View_SOnb_FrgResult_fail_Screen"
    const val VIEW_S_ONB_FRAGMENT_PERSONAL_DETAIL_AADHAR_ISSUE_DIALOG = "View_SOnb_FrgPrsnalDet_AdharIssue_Dlg"

    const val VIEW_S_LNK_QR_ACTIVITY_LINK_QR_FAIL_TOAST = "View_SLnkQr_ActGarroRo_Fail_Tst"

    const val VIEW_S_ONB_FRAGMENT_SHOP_DETAIL = "View_SOnb_FrgShopDetail_Screen"
    const val VIEW_S_ONB_FRAGMENT_RESULT_SUCCESS = "View_SOnb_FrgResult_Success_Screen"
    /**
     * SOnb IFSC search activity dialogs, one for each lookup stage: city, IFSC, state and bank.
     * The Onb versions appear further down, mixed in with other constants.
     */
    const val VIEW_S_ONB_ACT_SEARCH_IFSC_CITY_ISSUE_DIALOG = "View_SOnb_ActSrchIfsc_CityIssue_Dlg"
    const val VIEW_S_ONB_ACT_SEARCH_IFSC_SEARCH_ISSUE_DIALOG = "View_SOnb_ActSrchIfsc_IfscIssue_Dlg"
    const val VIEW_S_ONB_ACT_SEARCH_IFSC_STATE_ISSUE_DIALOG = "View_SOnb_ActSrchIfsc_StateIssue_Dlg"
    const val VIEW_S_ONB_ACT_SEARCH_IFSC_BANK_ISSUE_DIALOG = "View_SOnb_ActSrchIfsc_BankIssue_Dlg"

    const val VIEW_S_LNK_QR_ACTIVITY_LINK_QR_SUCCESS = "View_SLnkQr_ActGarroRo_Success"
    const val VIEW_S_LNK_QR_ACTIVITY_LINK_QR_QR_ISSUE_DIALOG = "View_SLnkQr_ActGarroRo_QrIssue_Dlg"

    /**
     * A single SOnb Udyam-detail success dialog. It uses the View_S_Onb_ spelling, like the other
     * success-dialog values in the SOnb flow.
     */
    const val VIEW_S_ONB_FRAGMENT_UDM_DETAIL_SUCCESS_DIALOG = "View_S_Onb_FrgUdmDet_Success_Dialog"

    /**
     * From here to the end, SOnb bank-detail dialogs, Onb IFSC search dialogs and one Onb link-QR
     * dialog are interleaved. Their position in the file does not follow flow or screen, so rely
     * on the name prefixes.
     */
    const val VIEW_S_ONB_FRAGMENT_BANK_DETAIL_POST_GST_VALIDATION_ISSUE_DIALOG =
        "View_SOnb_FrgBnkDet_GST_Issue_Dialog"
    const val VIEW_S_ONB_FRAGMENT_BANK_DETAIL_POST_GST_CONSENT_ISSUE_DIALOG = "View_SOnb_FrgBnkDet_GstConsentErr_Dialog"
    const val VIEW_S_ONB_FRAGMENT_BANK_DETAIL_BANK_DATA_ISSUE_DIALOG = "View_SOnb_FrgBnkDet_BnkDataIssue_Dlg"
    const val VIEW_ONB_ACT_SEARCH_IFSC_CITY_ISSUE_DIALOG = "View_Onb_ActSrchIfsc_CityIssue_Dlg"
    const val VIEW_ONB_ACT_SEARCH_IFSC_SEARCH_ISSUE_DIALOG = "View_Onb_ActSrchIfsc_IfscIssue_Dlg"
    const val VIEW_ONB_ACT_SEARCH_IFSC_BANK_ISSUE_DIALOG = "View_Onb_ActSrchIfsc_BankIssue_Dlg"
    const val VIEW_S_ONB_FRAGMENT_BANK_DETAIL_SHOP_NAME_SUCCESS_DIALOG = "View_S_Onb_FrgBnkDet_Shop_Name_Dialog"
    /**
     * The Onb version of the link-QR issue dialog. It keeps the ActGarroRo screen segment but uses
     * the Onb flow segment instead of SLnkQr.
     */
    const val VIEW_ONB_ACTIVITY_LINK_QR_QR_ISSUE_DIALOG = "View_Onb_ActGarroRo_QrIssue_Dlg"
    const val VIEW_S_ONB_FRAGMENT_BANK_DETAIL_VERIFY_IFSC_ISSUE_DIALOG = "View_SOnb_FrgBnkDet_VfyIfscIssue_Dlg"
    const val VIEW_S_ONB_FRAGMENT_BANK_DETAIL_ACCOUNT_ISSUE_DIALOG = "View_SOnb_FrgBnkDet_AccIssue_Dlg"
    const val VIEW_ONB_ACT_SEARCH_IFSC_STATE_ISSUE_DIALOG = "View_Onb_ActSrchIfsc_StateIssue_Dlg"
    /**
     * Last SOnb bank-detail dialog. Together with the ones above, it completes the SOnb set that
     * matches the Onb bank-detail dialogs listed earlier.
     */
    const val VIEW_S_ONB_FRAGMENT_BANK_DETAIL_ONB_ISSUE_DIALOG = "View_SOnb_FrgBnkDet_OnbIssue_Dlg"

}
