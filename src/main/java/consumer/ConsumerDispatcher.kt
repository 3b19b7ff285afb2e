/*
 * Adapts a one-argument function to Action. accept passes the value straight to handler for every
 * type except 8 and 9, which hand both the value and the handler to
 * RechargeHistoryRepo.acceptResult and acceptSuccess. The type is fixed at construction, so an
 * instance always takes the same branch. Types outside 0 to 28 fall into else and invoke the
 * handler directly.
 */
package consumer

import app.function.Action
import com.pridelor.merchant.feature.recharge.model.RechargeHistoryRepo

class ConsumerDispatcher(
  val handler: Function1<Any?, Any?>,
  val type: Int
) : Action {
  override fun accept(value: Any?) {
    when (type) {
      0 -> handler.invoke(value)
      1 -> handler.invoke(value)
      2 -> handler.invoke(value)
      3 -> handler.invoke(value)
      4 -> handler.invoke(value)
      5 -> handler.invoke(value)
      6 -> handler.invoke(value)
      7 -> handler.invoke(value)
      8 -> RechargeHistoryRepo.acceptResult(value, handler)
      9 -> RechargeHistoryRepo.acceptSuccess(value, handler)
      10 -> handler.invoke(value)
      11 -> handler.invoke(value)
      12 -> handler.invoke(value)
      13 -> handler.invoke(value)
      14 -> handler.invoke(value)
      15 -> handler.invoke(value)
      16 -> handler.invoke(value)
      17 -> handler.invoke(value)
      18 -> handler.invoke(value)
      19 -> handler.invoke(value)
      20 -> handler.invoke(value)
      21 -> handler.invoke(value)
      22 -> handler.invoke(value)
      23 -> handler.invoke(value)
      24 -> handler.invoke(value)
      25 -> handler.invoke(value)
      26 -> handler.invoke(value)
      27 -> handler.invoke(value)
      28 -> handler.invoke(value)
      else -> handler.invoke(value)
    }
  }
}
