package android.support.v4.media.session

import app.dbt.DbtDetailsFragment
import app.dbt.DbtLinkFragment
import app.onboarding.EsignRegisterFragment
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * The subscribe hook of a screen's request single: the subscription joins the screen's
 * disposables, which the screen clears with its view. Kind 1 is the DBT details screen, 2 the DBT
 * link screen, 4 the e-sign registration screen.
 */
class j(@JvmField val target: Any?, @JvmField val kind: Int) : Consumer<Disposable> {
    override fun accept(d: Disposable) {
        when (kind) {
            1 -> (target as DbtDetailsFragment).disposables.add(d)
            2 -> (target as DbtLinkFragment).disposables.add(d)
            else -> (target as EsignRegisterFragment).disposables.add(d)
        }
    }
}
