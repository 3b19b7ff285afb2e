/*
 * Stand-in for the bank's retailer tools behind the retailer home (part P01; see StandIn.kt): the outlet summary
 * (app-services/v1/fetch-outlet-summary), each of the retailer's transaction types a KPI category with its count
 * and amount this month to date (mtd), last month to the same day (lmtd) and the two months before (m1, m2),
 * computed from the retailer's transactions in MerchantState.
 */
package stubs.server

import java.util.Calendar
import okhttp3.mockwebserver.MockResponse

internal object RetailerToolsRoutes {
    val routes: Map<String, (Call) -> MockResponse> = mapOf(
        "app-services/v1/fetch-outlet-summary" to ::outletSummary,
    )

    /** The start of the month `back` months ago, and the same day-and-time that month (for lmtd). */
    private fun monthStart(back: Int) = Calendar.getInstance().apply {
        add(Calendar.MONTH, -back); set(Calendar.DAY_OF_MONTH, 1)
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    private fun outletSummary(c: Call) = StandIn.signedIn(c) { a ->
        val mobile = c.field("mobileNumber") ?: a.mobile
        val now = System.currentTimeMillis()
        val sameDayLastMonth = Calendar.getInstance().apply { add(Calendar.MONTH, -1) }.timeInMillis
        val categories = MerchantState.txns.filter { it.mobile == mobile }.groupBy { it.type }.map { (type, txns) ->
            fun kpi(name: String, of: (List<Txn>) -> String): Map<String, String> {
                fun between(from: Long, to: Long) = of(txns.filter { it.time in from until to })
                return mapOf("baseKpiName" to name, "mtd" to between(monthStart(0), now + 1),
                    "lmtd" to between(monthStart(1), sameDayLastMonth), "m1" to between(monthStart(1), monthStart(0)),
                    "m2" to between(monthStart(2), monthStart(1)))
            }
            mapOf("baseKpiCategoryName" to type, "baseCategoryLastUpdatedTime" to StandIn.day(now),
                "baseCategoryValueType" to "INR",
                "evdaLinKpiDataList" to listOf(kpi("Count") { it.size.toString() },
                    kpi("Amount") { t -> StandIn.rupees(t.sumOf { it.amount }) }))
        }
        StandIn.ok(mapOf("evdaLinOutletDetailDataList" to listOf(mapOf("mobileNumber" to mobile,
            "evdaLinCategoryList" to categories))))
    }
}
