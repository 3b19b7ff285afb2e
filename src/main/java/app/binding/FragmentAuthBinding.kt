package app.binding

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Binding that three screens fill by hand, one constructor each: help and support, the debit card
 * biometric authentication and the re-KYC summary. Each sets the views its screen reads; the
 * others stay unset.
 */
class FragmentAuthBinding private constructor(private val rootView: View) : ViewBinding {
    lateinit var cardSupport: CardView
    lateinit var layoutClickSupportEmail: RelativeLayout
    lateinit var layoutSupportCallForAll: RelativeLayout
    lateinit var recyclerView: RecyclerView
    lateinit var supportCallAirtel: RelativeLayout
    lateinit var tvPageTitle: TextView

    lateinit var checkboxFaceAuth: CheckBox
    lateinit var checkboxFingerAuth: CheckBox
    lateinit var checkboxFingerDeclaration: CheckBox
    lateinit var ivFacePrintPCards: ImageView
    lateinit var ivFingerPrintPCards: ImageView
    lateinit var lvBiometricAuth: LinearLayoutCompat
    lateinit var lvFaceAuth: LinearLayoutCompat
    lateinit var lvHorizontalLine: LinearLayoutCompat
    lateinit var tvFragFingerErrorPCards: TextView
    lateinit var tvFragVerifyDeclaration: TextView

    lateinit var btnSubmit: Button
    lateinit var tvAadharNo: TextView
    lateinit var tvAlternateNo: TextView
    lateinit var tvDob: TextView
    lateinit var tvEmail: TextView
    lateinit var tvFirstName: TextView
    lateinit var tvLastName: TextView
    lateinit var tvMiddleName: TextView
    lateinit var tvPanNo: TextView

    /** fragment_help_and_support (HelpAndSupportFragment). */
    constructor(
        root: ConstraintLayout, cardQuestions: CardView, cardSupport: CardView, helpBack: Button, imgCall: ImageView,
        imgCallAirtel: ImageView, imgEmail: ImageView, layoutClickSupportEmail: RelativeLayout,
        layoutSupportCallForAll: RelativeLayout, parentView: ConstraintLayout, recyclerView: RecyclerView,
        supportCallAirtel: RelativeLayout, textview2: TextView, tvMsgEng: TextView, tvMsgHindi: TextView,
        tvPageTitle: TextView, tvTransactionTitle: TextView, txtCallAirtelCustomer: TextView,
        txtCallAllCustomer: TextView, txtEmail: TextView
    ) : this(root) {
        this.cardSupport = cardSupport
        this.layoutClickSupportEmail = layoutClickSupportEmail
        this.layoutSupportCallForAll = layoutSupportCallForAll
        this.recyclerView = recyclerView
        this.supportCallAirtel = supportCallAirtel
        this.tvPageTitle = tvPageTitle
    }

    /** fragment_auth_fragment (DebitAuthenticationFragment). */
    constructor(
        root: FrameLayout, btnAuthenticate: Button, btnProceed: Button, cardViewFingerPrint: CardView,
        checkboxFaceAuthView: CheckBox, checkboxFingerAuthView: CheckBox, checkboxFingerDeclarationView: CheckBox,
        ivFacePrint: ImageView, ivFingerPrint: ImageView, llVerifyDeclaration: LinearLayoutCompat,
        llVerifyFaceAuth: LinearLayout, llVerifyFingerAuth: LinearLayoutCompat, lvBiometricAuthView: LinearLayoutCompat,
        lvFaceAuthView: LinearLayoutCompat, lvHorizontalLineView: LinearLayoutCompat, tvFaceAuthDeclaration: TextView,
        tvFingerAuthDeclaration: TextView, tvFingerError: TextView, tvCardTitle: TextView,
        tvVerifyDeclaration: TextView
    ) : this(root) {
        checkboxFaceAuth = checkboxFaceAuthView
        checkboxFingerAuth = checkboxFingerAuthView
        checkboxFingerDeclaration = checkboxFingerDeclarationView
        ivFacePrintPCards = ivFacePrint
        ivFingerPrintPCards = ivFingerPrint
        lvBiometricAuth = lvBiometricAuthView
        lvFaceAuth = lvFaceAuthView
        lvHorizontalLine = lvHorizontalLineView
        tvFragFingerErrorPCards = tvFingerError
        tvFragVerifyDeclaration = tvVerifyDeclaration
    }

    /** fragment_re_kyc_summary (SyroVexSummaryFragment). */
    constructor(
        root: ScrollView, btnSubmit: Button, tvAadhaarLabel: TextView, tvAadharNo: TextView, tvAadharNoLabel: TextView,
        tvAlternateNo: TextView, tvAlternateNoLabel: TextView, tvDetailLabel: TextView, tvDob: TextView,
        tvDobLabel: TextView, tvEmail: TextView, tvEmailLabel: TextView, tvFirstName: TextView,
        tvFirstNameLabel: TextView, tvLastName: TextView, tvLastNameLabel: TextView, tvMiddleName: TextView,
        tvMiddleNameLabel: TextView, tvPanNo: TextView, tvPanNoLabel: TextView
    ) : this(root) {
        this.btnSubmit = btnSubmit
        this.tvAadharNo = tvAadharNo
        this.tvAlternateNo = tvAlternateNo
        this.tvDob = tvDob
        this.tvEmail = tvEmail
        this.tvFirstName = tvFirstName
        this.tvLastName = tvLastName
        this.tvMiddleName = tvMiddleName
        this.tvPanNo = tvPanNo
    }

    override fun getRoot(): View = rootView
}
