package app.common

import android.text.TextUtils
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.FragmentTransaction
import app.bridge.BridgeJsonUtils
import app.cms.TvsBreakupFragment
import app.cms.adapter.CMSTVSCustomAdapter
import app.employer.profile.EmployerSuccessFragment
import app.galvaza.visitor.GalvaZaVisitFragment
import app.galvaza.visitor.GalvaZaVisitorFragment
import app.ui2.MultiActionClickListener
import com.pridelor.merchant.R
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.formbuilder.dto.FieldText
import com.zalmevex.apblib.util.ApbLogger

// Kinds 1, 19 and 24 of ClickHandler's onClick, moved here unchanged and left out of the build: no
// source builds ClickHandler with these kinds, and kinds 1 and 24 call what stands nowhere in the tree
// (app.cms.TvsBreakupFragment,
// app.employer.profile.EmployerSuccessFragment).
private fun clickHandlerUnusedKinds(actionId: Int, target: Any) {
        when (actionId) {
            24 -> {
                val target = target as EmployerSuccessFragment
                // The dialog is created first so its view can be set before show. Outside touches
                // do not close it; the OK button runs MultiActionClickListener action 23 with this
                // dialog and fragment.
                val builder = AlertDialog.Builder(
                    target.requireContext(),
                    R.style.TransparentDialog
                ).create()
                val dialogView =
                    target.layoutInflater.inflate(R.layout.dialog_empo_success_view, null)
                val btnOkay = dialogView.findViewById<AppCompatButton>(R.id.btn_Ok)
                builder.setView(dialogView)
                btnOkay.setOnClickListener(MultiActionClickListener(23, builder, target))
                builder.setCanceledOnTouchOutside(false)
                builder.show()
            }

            19 -> {
                val target = target as GalvaZaVisitorFragment
                target.eventClick(FirebaseEventType.ADD_AGENT.name)
                val visitRegisterFragment: GalvaZaVisitFragment = GalvaZaVisitFragment()
                // When the fragment is detached, activity is null and the whole transaction is
                // skipped.
                val transaction: FragmentTransaction? =
                    target.activity?.supportFragmentManager?.beginTransaction()
                transaction?.addToBackStack("BC Agent Visit Register")
                transaction?.replace(
                    R.id.frag_container,
                    visitRegisterFragment,
                    "BC Agent Visit Register"
                )
                transaction?.commit()
            }

            1 -> {

                val target = target as CMSTVSCustomAdapter
                val fragment = target.hostFragment as TvsBreakupFragment
                try {
                    // fields!! throws when the list is null. The catch below logs it, and no
                    // message is shown to the user.
                    for (field in fragment.fields!!) {
                        if (field.identifier.equals("amount", ignoreCase = true)) {
                            if (!TextUtils.isEmpty((field as FieldText).refFieldValue)) {
                                fragment.breakupTotal = field.refFieldValue.toDouble().toLong()
                            }
                            continue
                        }
                        if (field.postKey.equals("amount", ignoreCase = true)) {
                            if (!TextUtils.isEmpty((field as FieldText).refFieldValue)) {
                                // The field whose postKey is "amount" supplies the entered amount.
                                // An empty value leaves the fragment's previous amount in place.
                                fragment.amount = field.refFieldValue.toDouble().toLong()
                            }
                        }
                    }
                    val amount = fragment.amount
                    // A zero or negative amount fails here. Otherwise the breakup must equal it
                    // exactly: amount 1500 with breakup 1499 shows the mismatch error and nothing
                    // is saved.
                    if (amount > 0L) {
                        if (fragment.breakupTotal != amount) {
                            fragment.showError(fragment.getString(R.string.tvs_breakup_mismatch))
                        } else if (fragment.validateFields()) {
                            fragment.saveFieldValues()
                            // Values are saved before checkPending runs, so they are kept even
                            // when proceed is not called.
                            if (!fragment.checkPending()) {
                                fragment.proceed()
                            }
                        }
                    } else {
                        fragment.showError(fragment.getString(R.string.enter_amount_validation))
                    }
                } catch (e: Exception) {
                    // Any exception in the loop or the checks, including a failed FieldText cast,
                    // is only logged.
                    ApbLogger.d(BridgeJsonUtils.tagOf(fragment), "getErrorParser: ", e)
                }

            }
        }
}
