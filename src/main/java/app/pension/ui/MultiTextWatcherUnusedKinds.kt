package app.pension.ui

import android.graphics.Color
import android.graphics.PorterDuff
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import analytics.AppHelpers
import app.jalronex.BankSearchFragment
import app.apb.error.BankListItem
import app.auth.number.AuthNumberFragment
import app.auth.session.KeyboardUtils
import app.beneficiary2.AddBeneficiaryFragment
import app.callbacks3.FetchBankBranchRequest
import app.cashdeposit.CashDepositFragment
import app.syrolio.CashDenialReasonFragment
import app.syrolio.PanValidationFragment
import app.syrolio.SendEmailReceiptDialog
import app.dbt.DbtDetailsFragment
import app.dialog2.EnterOtpDialog
import app.dialog2.MobileNumberDialog
import app.dto2.IfscRequest
import app.selvavio.viewmodel.ResultObserver
import app.employer.profile.EmployerCompanyDetailsFragment
import app.employer.profile.EmployerProfileDetailsFragment
import app.employer.profile.ValidateOtpFragment
import app.handlers.DialogClickHandler
import app.insurance.InsuranceHistoryFragment
import app.network7.CashWithdrawalFragment
import app.onboarding.CustomerDetailsFragment2
import app.otp2.OtpFragment
import app.recharge.RechargeDthFragment
import app.rx.emitter.IdSingleEmitterAction
import app.sendmoney.CustomerRegistrationFragment
import app.sendmoney.KycPoiTypeFragment
import app.sendmoney.RemittanceHistoryFragment
import com.zalmevex.apblib.dbt.activity.SelectBankActivity
import com.zalmevex.apblib.formbuilder.view.SelectOptionActivity
import com.zalmevex.apblib.sendmoney.activity.IFSCActivity
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.PermissionUtils2
import com.zalmevex.apblib.util.ThreadPools
import com.garnerex.retailer.core.customview.RegularEditText
import com.garnerex.retailer.core.secureView.SecureInputView
import com.pridelor.merchant.R
import com.google.android.material.textfield.TextInputLayout
import dashboard.DtMainFragment
import dashboard.DtSearchFragment
import java.util.regex.Pattern

// Kind 10 of MultiTextWatcher's onTextChanged, moved here unchanged and left out of the build: no
// source builds MultiTextWatcher with it, and the screen it casts to (app.auth.number.AuthNumberFragment)
// stands nowhere in the tree.
private fun multiTextWatcherUnusedKinds(kind: Int, target: Any, s: CharSequence?) {
        when (kind) {
            10 -> {
                val f = target as AuthNumberFragment
                val binding = f.binding!!
                (binding.numberSection.container as FrameLayout).visibility = if (s != null && s.length == 10) View.VISIBLE else View.GONE
            }
        }
}
