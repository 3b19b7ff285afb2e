/*
 * Stand-in for the bank's retailer tools behind the retailer home (see StandIn.kt): the outlet summary
 * (app-services/v1/fetch-outlet-summary), each of the retailer's transaction types a KPI category with its count
 * and amount this month to date (mtd), last month to the same day (lmtd) and the two months before (m1, m2),
 * computed from the retailer's transactions in MerchantState; and the BC agent's visitor register
 * (api/v1/visitregister/retailers/: organisation, galvaza/designation, addvisitors, getvisitors): the organisations
 * whose staff visit agents (a small directory) and each one's designations, a visit that the retailer registers
 * kept in memory for one run, and the retailer's visits by page.
 * The register's answers carry the Authstatus 200 that the app's visit screens require.
 */
package stubs.server

import java.util.Calendar
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.MockResponse

internal object RetailerToolsRoutes {
    val routes: Map<String, (Call) -> MockResponse> = mapOf(
        "app-services/v1/fetch-outlet-summary" to ::outletSummary,
        "api/v1/visitregister/retailers/organisation" to { c ->
            StandIn.signedIn(c) { register(organisations.keys.mapIndexed { i, name ->
                mapOf("organisationId" to String.format("%02d", i + 1), "organisationName" to name) }) }
        },
        "api/v1/visitregister/retailers/galvaza/designation/*" to { c ->
            StandIn.signedIn(c) { organisations[c.lastSegment]?.let(::register) ?: StandIn.fail("VR404", "No such organisation") }
        },
        "api/v1/visitregister/retailers/addvisitors" to ::addVisitor,
        "api/v1/visitregister/retailers/getvisitors" to ::visitors,
        // for the tests: the visits a retailer has registered, {mobile}
        "standin/agent-visits" to { c -> StandIn.ok(visits.filter { it["retailerMsisdn"] == c.field("mobile") }) },
    )

    /** The organisations whose staff visit the agents, each with its designations. */
    private val organisations = mapOf("NABARD" to listOf("District Development Manager", "Assistant Manager"),
        "SLBC" to listOf("Lead District Manager", "Financial Literacy Counsellor"))
    /** The visits registered, each as the app sent it, its retailer the session's. */
    val visits = CopyOnWriteArrayList<Map<String, String?>>()

    private fun register(data: Any?) = StandIn.json(mapOf("meta" to StandIn.meta(0, "000", "Success"), "data" to data,
        "Authstatus" to 200))

    /** A visit: the visitor's name and 10-digit number, a listed organisation and one of its designations, and the employee id or what the visitor's employer is. */
    private fun addVisitor(c: Call) = StandIn.signedIn(c) { a ->
        val designations = organisations[c.field("organisation")]
        when {
            c.field("nameVisitor").isNullOrBlank() -> StandIn.fail("VR400", "Enter the visitor's name")
            c.field("visitorMsisdn")?.matches(Regex("[6-9][0-9]{9}")) != true -> StandIn.fail("VR400", "Enter the visitor's 10-digit mobile number")
            designations == null || c.field("vistorDesignation") !in designations -> StandIn.fail("VR400", "Choose the visitor's organisation and designation")
            c.field("visitorEmployeeId").isNullOrBlank() && c.field("othersEmployeeType").isNullOrBlank() -> StandIn.fail("VR400", "Enter the visitor's employee id")
            else -> {
                visits.add(listOf("createdTs", "starRating", "nameVisitor", "organisation", "vistorDesignation", "visitorMsisdn",
                    "visitorEmployeeId", "othersEmployeeType", "feedBack").associateWith(c::field) + ("retailerMsisdn" to a.mobile))
                register(null)
            }
        }
    }

    /** The retailer's visits, page pageNo (from 0) of pageSize; none past the last. */
    private fun visitors(c: Call) = StandIn.signedIn(c) { a ->
        val size = c.header("pageSize")?.toIntOrNull() ?: 5
        val page = visits.filter { it["retailerMsisdn"] == a.mobile }.drop(size * (c.header("pageNo")?.toIntOrNull() ?: 0)).take(size)
        register(page.ifEmpty { null })
    }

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
