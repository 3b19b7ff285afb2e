/*
 * Handles item selection for the registration form's four chained spinners, chosen by type: bank
 * (0), state (1), city (2) and, for any other value, branch. For each of the first three, the
 * chosen value is stored on the form fragment, a progress dialog is shown and an IfscCodeRequest
 * goes through the view model's cache to load the next level; the branch level only copies the
 * IFSC code into its text field. Position 0 never triggers any work. The positions index straight
 * into the fragment's lists, so those lists must line up row for row with the spinner adapters.
 */
package app.employer.profile

import android.view.View
import android.widget.AdapterView
import app.rx.emitter.RequestSingleEmitterAction
import app.selvavio.viewmodel.ListObserver
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.garnerex.retailer.feature.selvavio.model.BankInfo
import com.garnerex.retailer.feature.selvavio.model.BranchResponse
import com.garnerex.retailer.feature.selvavio.model.IfscCodeRequest
import io.reactivex.internal.operators.single.SingleCreate

class SelectionListener(
    regFormFragment: EmployerRegistrationFormFragment,
    private val type: Int
) : AdapterView.OnItemSelectedListener {

    private val context: EmployerRegistrationFormFragment = regFormFragment

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (type) {
            0 -> {
                if (position == 0)
                    return
                // Dependent lists are cleared only if a bank was already chosen and the old name
                // differs from the new one.
                context.bankName.isEmpty().apply {
                    // Example: with "A" stored and "B" picked, the state, city and branch lists
                    // are emptied; on the first pick bankName is empty, so nothing is cleared.
                    if (!this && context.bankName != (context.bankList[position] as BankInfo).bankName) {
                        context.stateList.clear()
                        context.cityList.clear()
                        context.branchList.clear()
                        // Row 0 of the city spinner is ignored by the type 2 branch, so this reset
                        // sends no request.
                        context.binding.spinnerCity.setSelection(0)
                    }
                }
                // Stored before the request because the later state and city requests read
                // context.bankName.
                context.bankName = (context.bankList[position] as BankInfo).bankName
                DialogUtil.showProgress(context.requireContext())
                val formViewModel = context.viewModel
                val bankName = (context.bankList[position] as BankInfo).bankName
                // Both feSessionId and contentId take AppUtil.sessionId(); at the bank level,
                // state and city go out empty.
                val request = IfscCodeRequest(
                    feSessionId = AppUtil.sessionId(), contentId = AppUtil.sessionId(), action = formViewModel.keyStates,
                    bankName = bankName, stateName = "", city = ""
                )
                // The explicit import means this is the view model package's ListObserver, taking
                // a kind and the view model, not the same-named class in this package.
                SingleCreate(RequestSingleEmitterAction(request, formViewModel.cache, 3))
                    .subscribe(ListObserver(3, formViewModel))
                return
            }
            1 -> {
                if (position == 0)
                    return
                // Entries from position 1 onward are cast to String, so a non-String entry there
                // throws ClassCastException.
                context.stateName = (context.stateList[position] as String)
                DialogUtil.showProgress(context.requireContext())
                val formViewModel = context.viewModel
                // Carries the stored bank name with the newly chosen state, so a bank must have
                // been picked first for the lookup to have a bank.
                val request = IfscCodeRequest(
                    feSessionId = AppUtil.sessionId(), contentId = AppUtil.sessionId(), action = formViewModel.keyCitiesForState,
                    bankName = context.bankName, stateName = context.stateName, city = ""
                )
                SingleCreate(RequestSingleEmitterAction(request, formViewModel.cache, 0))
                    .subscribe(ListObserver(4, formViewModel))
                return
            }
            2 -> {
                if (position == 0)
                    return
                context.cityName = (context.cityList[position] as String)
                DialogUtil.showProgress(context.requireContext())
                val formViewModel = context.viewModel
                // Carries the stored bank name with the chosen city, while the state name is left
                // empty.
                val request = IfscCodeRequest(
                    feSessionId = AppUtil.sessionId(), contentId = AppUtil.sessionId(), action = formViewModel.keyBranches,
                    bankName = context.bankName, stateName = "", city = context.cityName
                )
                SingleCreate(RequestSingleEmitterAction(request, formViewModel.cache, 1))
                    .subscribe(ListObserver(2, formViewModel))
                return
            }
            else -> {
                if (position == 0)
                    return
                // Branch entries must be BranchResponse; the IFSC code is kept on the fragment and
                // also shown in tvIfsc.
                context.ifscCode = (context.branchList[position] as BranchResponse).ifscCode
                context.binding.tvIfsc.setText(context.ifscCode)
                return
            }

        }
    }

    /**
     * Only the branch spinner reacts, clearing the IFSC field; the other levels keep their stored
     * names.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
    when (type) {
        0 -> {
        }
        1 -> {
        }
        2 -> {
        }
        else -> {
             context.binding.tvIfsc.setText("")
        }
    }
}
}
