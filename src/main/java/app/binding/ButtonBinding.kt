package app.binding

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import app.binding2.CashbackBinding
import com.garnerex.retailer.core.secureView.SecureInputView
import com.google.android.material.textfield.TextInputLayout
import com.zalmevex.apblib.view.ProgressView

/**
 * Binding that four screens fill by hand, one constructor each: the prime benefits screen, the
 * cash pickup summary, the outlet summary and the shop details check. Each sets the views its
 * screen reads; the others stay unset. The trailing number some callers pass names their variant.
 */
class ButtonBinding private constructor(private val rootView: View) : ViewBinding {
    lateinit var cashbackBinding: CashbackBinding
    lateinit var toolbarBinding: ToolbarBinding
    lateinit var nestedScrollView: NestedScrollView
    lateinit var rvBundles: RecyclerView
    lateinit var tvError: TextView

    lateinit var btnMoveToHistory: Button
    lateinit var llCmsSummaryApb: LinearLayout
    lateinit var llPhPendingLayout: LinearLayout
    lateinit var llSummaryBtnsApb: LinearLayout
    lateinit var svCmsSummary: ScrollView
    lateinit var tvTranStausMsg: TextView

    lateinit var progressBar: ProgressBar
    lateinit var outletViewPager: ViewPager2
    lateinit var txtMobileNumber: AppCompatTextView
    lateinit var txtShopAddress: AppCompatTextView
    lateinit var txtShopName: AppCompatTextView

    lateinit var actvShopName: AutoCompleteTextView
    lateinit var actvSubCategory: AutoCompleteTextView
    lateinit var btnSubmit: Button
    lateinit var etCategory: SecureInputView
    lateinit var tvShopPhoto: TextView

    /** fragment_prime_benefits (TorraRexFragment). */
    constructor(
        root: ConstraintLayout, cashbackBg: ConstraintLayout, clCashback: ConstraintLayout, clToolbar: ConstraintLayout,
        ivBack: ImageView, noBenefitsBinding: ToolbarBinding, nestedScrollView: NestedScrollView,
        cashbackBinding: CashbackBinding, rvTorraRex: RecyclerView, tvErrorMsg: TextView, tvToolbarTitle: TextView,
        variant: Int
    ) : this(root) {
        this.cashbackBinding = cashbackBinding
        toolbarBinding = noBenefitsBinding
        this.nestedScrollView = nestedScrollView
        rvBundles = rvTorraRex
        tvError = tvErrorMsg
    }

    /** fragment_summary_apbl (SyroLioSummaryFragment). */
    constructor(
        root: RelativeLayout, btnMoveToHistory: Button, btnConfirm: Button, btnEdit: Button,
        dotsProgressBar: ProgressView, llCmsSummaryApb: LinearLayout, llPhPendingLayout: LinearLayout,
        llSummaryBtnsApb: LinearLayout, svCmsSummary: ScrollView, tvTitle: TextView, tvTranStausMsg: TextView,
        variant: Int
    ) : this(root) {
        this.btnMoveToHistory = btnMoveToHistory
        this.llCmsSummaryApb = llCmsSummaryApb
        this.llPhPendingLayout = llPhPendingLayout
        this.llSummaryBtnsApb = llSummaryBtnsApb
        this.svCmsSummary = svCmsSummary
        this.tvTranStausMsg = tvTranStausMsg
    }

    /** fragment_outlet_summary (EvdaLinFragment). */
    constructor(
        root: ConstraintLayout, cvShopDetails: CardView, imgLocation: AppCompatImageView, imgMobile: AppCompatImageView,
        lblHeader: AppCompatTextView, lblMobile: AppCompatTextView, outletViewPager: ViewPager2,
        progressBar: ProgressBar, txtMobileNumber: AppCompatTextView, txtShopAddress: AppCompatTextView,
        txtShopName: AppCompatTextView, variant: Int
    ) : this(root) {
        this.progressBar = progressBar
        this.outletViewPager = outletViewPager
        this.txtMobileNumber = txtMobileNumber
        this.txtShopAddress = txtShopAddress
        this.txtShopName = txtShopName
    }

    /** fragment_verify_shop_details (VerifyShopDetailsFragment). */
    constructor(
        root: ConstraintLayout, actvShopName: AutoCompleteTextView, actvSubCategory: AutoCompleteTextView,
        btnSubmit: Button, etCategory: SecureInputView, tilShopCategory: TextInputLayout, tilShopName: TextInputLayout,
        tilShopSubcategory: TextInputLayout, tvDetails: TextView, tvShop: TextView, tvShopPhoto: TextView
    ) : this(root) {
        this.actvShopName = actvShopName
        this.actvSubCategory = actvSubCategory
        this.btnSubmit = btnSubmit
        this.etCategory = etCategory
        this.tvShopPhoto = tvShopPhoto
    }

    override fun getRoot(): View = rootView
}
