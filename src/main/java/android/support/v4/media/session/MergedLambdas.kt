package android.support.v4.media.session

import app.dbt.DbtDetailsFragment
import app.dbt.DbtLinkFragment
import app.onboarding.CustomerImageFragment
import app.onboarding.EsignRegisterFragment
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * The subscribe hook of a screen's request single: the subscription joins the screen's
 * disposables, which the screen clears with its view. Kind 1 is the DBT details screen, 2 the DBT
 * link screen, 4 the e-sign registration screen, 5 the onboarding DBT link screen, 7 the customer
 * photo screen. Kinds 3 and 6 run on the bank list's success instead and keep the list for the bank
 * selector of the onboarding DBT link screen (3) or the DBT link screen (6).
 */
class MergedLambdas(@JvmField val target: Any?, @JvmField val kind: Int) : Consumer<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(d: Any) {
        when (kind) {
            1 -> (target as DbtDetailsFragment).disposables.add(d as Disposable)
            2 -> (target as DbtLinkFragment).disposables.add(d as Disposable)
            3 -> (target as app.observer2.DbtLinkFragment).bankList =
                d as ArrayList<com.zalmevex.apblib.dbt.dto.GetBankListDBTResponseDTO.BankItem>
            5 -> (target as app.observer2.DbtLinkFragment).disposables.add(d as Disposable)
            6 -> (target as DbtLinkFragment).bankList =
                d as ArrayList<com.zalmevex.apblib.dbt.dto.GetBankListDBTResponseDTO.BankItem>
            7 -> (target as CustomerImageFragment).subscriptions.add(d as Disposable)
            else -> (target as EsignRegisterFragment).disposables.add(d as Disposable)
        }
    }
}
