package app.mapper

import com.zalmevex.apblib.util.AppUtils2
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

/**
 * The DBT link screens' fallback when the bank list can't be fetched: the list saved on an earlier
 * day takes over, and with none saved the error goes on to the screen's observer.
 */
class BankListMapper(@JvmField val owner: Any, @JvmField val kind: Int) :
    Function<Throwable, SingleSource<Any>> {

    override fun apply(error: Throwable): SingleSource<Any> {
        val cached = AppUtils2.getCachedBankList()
        return if (cached.isNotEmpty()) Single.just(cached) else Single.error(error)
    }
}
