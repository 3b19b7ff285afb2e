/*
 * Holds the fixed event-name strings passed to FirebaseUtil.logEvent for the shop photo, edit shop
 * photo and link QR screens. Names starting with View_ mark a shown screen, dialog or toast, and
 * names starting with Click_ mark a tap. None of them contain spaces, so the underscore
 * replacement in FirebaseUtil.logEvent leaves them unchanged.
 */
package com.ralbevex.onboarding.analytics

object FirebaseEvents {

    //Shop Photo Fragment
    const val VIEW_SHOP_PHOTO_FRAGMENT = "View_Onb_FrgShopPhoto_Screen"
    /**
     * The Inside, Outside and Qr segments each come as camera, upload button and zoom events
     * below.
     */
    const val CLICK_SHOP_PHOTO_INSIDE_CAMERA = "Click_Onb_FrgShopPhoto_Inside_Img"
    const val CLICK_SHOP_PHOTO_OUTSIDE_CAMERA = "Click_Onb_FrgShopPhoto_Outside_Img"
    const val CLICK_SHOP_PHOTO_QR_CAMERA = "Click_Onb_FrgShopPhoto_Qr_Img"
    const val CLICK_SHOP_PHOTO_INSIDE_UPLOAD_BTN = "Click_Onb_FrgShopPhoto_InsideUploadBtn"
    const val CLICK_SHOP_PHOTO_OUTSIDE_UPLOAD_BTN = "Click_Onb_FrgShopPhoto_OutsideUploadBtn"
    const val CLICK_SHOP_PHOTO_QR_UPLOAD_BTN = "Click_Onb_FrgShopPhoto_QrUploadBtn"
    /**
     * Unlike the segment-specific events above, the upload and next button events carry no Inside,
     * Outside or Qr segment.
     */
    const val CLICK_SHOP_PHOTO_CAPTURE_UPLOAD_BTN = "Click_Onb_FrgShopPhoto_UploadBtn"
    const val CLICK_SHOP_PHOTO_CAPTURE_NEXT_BTN = "Click_Onb_FrgShopPhoto_NextBtn"
    const val CLICK_SHOP_PHOTO_INSIDE_ZOOM = "Click_Onb_FrgShopPhoto_Inside_ZoomImg"
    const val CLICK_SHOP_PHOTO_OUTSIDE_ZOOM = "Click_Onb_FrgShopPhoto_Outside_ZoomImg"
    const val CLICK_SHOP_PHOTO_QR_ZOOM = "Click_Onb_FrgShopPhoto_Qr_ZoomImg"

    //Shop Photo Edit
    const val VIEW_EDIT_SHOP_PHOTO_FRAGMENT = "View_Emp_FrgEdtShopPhoto_Screen"
    /**
     * This activity-level screen view is logged apart from the fragment view above.
     */
    const val VIEW_EDIT_SHOP_PHOTO_ACTIVITY = "View_Emp_ActEditShopPhoto_Screen"
    const val CLICK_EDIT_SHOP_PHOTO_INSIDE_CAMERA = "Click_Emp_FrgEShopPhoto_Inside_Img"
    const val CLICK_EDIT_SHOP_PHOTO_OUTSIDE_CAMERA = "Click_Emp_FrgShopPhoto_Outside_Img"
    const val CLICK_EDIT_SHOP_PHOTO_QR_VIEW_CAMERA = "Click_Emp_FrgEShopPhoto_Qr_Img"
    const val CLICK_EDIT_SHOP_PHOTO_INSIDE_ZOOM = "Click_Emp_FrgEShopPhoto_Inside_ZoomImg"
    const val CLICK_EDIT_SHOP_PHOTO_OUTSIDE_ZOOM = "Click_Emp_FrgEShopPhoto_Outside_ZoomImg"
    const val CLICK_EDIT_SHOP_PHOTO_QR_VIEW_ZOOM = "Click_Emp_FrgEShopPhoto_Qr_ZoomImg"
    const val CLICK_EDIT_SHOP_PHOTO_CAPTURE_SUBMIT_BTN =
        "Click_Emp_FrgEShopPhoto_SubmitBtn"

    /**
     * The four EMF events share one Emp_FrgEShopPhoto prefix and differ only by their Issue,
     * Success or Fail part and their Dlg or Tst suffix.
     */
    const val VIEW_EDIT_SHOP_PHOTO_CAPTURE_EMF_ISSUE_DIALOG =
        "View_Emp_FrgEShopPhoto_EMF_Issue_Dlg"
    const val VIEW_EDIT_SHOP_PHOTO_CAPTURE_EMerFet_ISSUE_TOAST =
        "View_Emp_FrgEShopPhoto_EMF_Issue_Tst"
    const val VIEW_EDIT_SHOP_PHOTO_CAPTURE_EMF_SUCCESS_DLG =
        "View_Emp_FrgEShopPhoto_EMF_Success_Dlg"
    const val VIEW_EDIT_SHOP_PHOTO_CAPTURE_EMF_FAIL_DIALOG =
        "View_Emp_FrgEShopPhoto_EMF_Fail_Dlg"


    //Link QR To POS
    const val VIEW_LNK_QR_ACTIVITY_LINK_QR_SCREEN =
        "View_LnkQr_ActGarroRo_Screen"
    const val VIEW_LNK_QR_ACTIVITY_LINK_QR_SUCCESS =
        "View_LnkQr_ActGarroRo_Success"
    const val VIEW_LNK_QR_ACTIVITY_LINK_QR_FAIL_TOAST =
        "View_LnkQr_ActGarroRo_Fail_Tst"

}
