package app.actions

import app.dbt.DbtDetailsFragment
import app.dbt.DbtLinkFragment
import com.zalmevex.apblib.dbt.dto.GetBankListDBTResponseDTO.BankItem
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * A hook of the DBT screens' request singles: kind 1 (DBT details), 4 and 5 (DBT link, onboarding)
 * run on subscribe and add the subscription to the screen's disposables; kind 2 runs on the bank
 * list's success and keeps the list for the DBT link screen's bank selector.
 */
class ImageUploadAction(@JvmField val owner: Any, @JvmField val kind: Int) : Consumer<Any> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any) {
        when (kind) {
            1 -> (owner as DbtDetailsFragment).disposables.add(value as Disposable)
            2 -> (owner as DbtLinkFragment).bankList = value as ArrayList<BankItem>
            else -> (owner as app.observer2.DbtLinkFragment).disposables.add(value as Disposable)
        }
    }
}
