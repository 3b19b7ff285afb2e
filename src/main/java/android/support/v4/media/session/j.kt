package android.support.v4.media.session

import app.dbt.DbtDetailsFragment
import app.dbt.DbtLinkFragment
import app.onboarding.EsignRegisterFragment
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * The subscribe hook of a screen's request single: the subscription joins the screen's
 * disposables, which the screen clears with its view. Kind 1 is the DBT details screen, 2 the DBT
 * link screen, 4 the e-sign registration screen. Kind 3 runs on the bank list's success instead and
 * keeps the list for the onboarding DBT link screen's bank selector.
 */
class j(@JvmField val target: Any?, @JvmField val kind: Int) : Consumer<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(d: Any) {
        when (kind) {
            1 -> (target as DbtDetailsFragment).disposables.add(d as Disposable)
            2 -> (target as DbtLinkFragment).disposables.add(d as Disposable)
            3 -> (target as app.observer2.DbtLinkFragment).bankList =
                d as ArrayList<com.zalmevex.apblib.dbt.dto.GetBankListDBTResponseDTO.BankItem>
            else -> (target as EsignRegisterFragment).disposables.add(d as Disposable)
        }
    }
}
