/*
 * Stand-in for the bank's physical card service (part P04, the retailer's debit card stock; see StandIn.kt): the
 * card orders that a retailer has placed, held in memory for one run, and their history by financial quarter and page
 * (api/physicalCard/v1/retailer/order/order/history), in the shape OrderHistoryResponse reads. A test places an
 * order as the world outside the app does (POST standin/card-orders, JSON mobile, quantity, amount in rupees).
 */
package stubs.server

import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.MockResponse

internal object CardRoutes {
    class Order(val number: String, val time: Long, val quantity: Int, val paise: Long)

    val orders = ConcurrentHashMap<String, CopyOnWriteArrayList<Order>>()

    val routes: Map<String, (Call) -> MockResponse> = mapOf(
        "api/physicalCard/v1/retailer/order/order/history" to ::history,
        "standin/card-orders" to ::place,
    )

    /** The year and the quarter of the bank's financial year (April to June is 1, January to March 4). */
    private fun quarterOf(time: Long) = Calendar.getInstance().apply { timeInMillis = time }
        .let { "${it.get(Calendar.YEAR)}/${(it.get(Calendar.MONTH) + 9) % 12 / 3 + 1}" }

    /** The retailer's orders of the asked quarter (this one when none is asked), newest first, one page of them. */
    private fun history(c: Call) = StandIn.signedIn(c) { a ->
        val quarter = c.field("year")?.let { y -> c.field("quarter")?.takeIf { it != "0" }?.let { "$y/$it" } }
            ?: quarterOf(System.currentTimeMillis())
        val inQuarter = orders[a.mobile].orEmpty().filter { quarterOf(it.time) == quarter }.sortedByDescending { it.time }
        val rows = c.field("noOfRowsPerPage")?.toInt() ?: 10
        val page = inQuarter.drop(((c.field("pageNumber")?.toInt() ?: 1) - 1) * rows).take(rows)
        StandIn.ok(mapOf("totalOrderCountInQuarter" to inQuarter.sumOf { it.quantity },
            "retailerOrderHistoryRecords" to page.map {
                mapOf("orderNumber" to it.number, "dateOfOrder" to StandIn.day(it.time), "transactionStatus" to "SUCCESS",
                    "paymentRefNo" to "P" + it.number, "deliveryStatus" to "ORDERED",
                    "inventorySDPaid" to it.paise / 100.0, "amountRefunded" to 0.0)
            }))
    }

    private fun place(c: Call): MockResponse {
        val mobile = c.field("mobile") ?: return StandIn.fail("400", "mobile missing")
        val order = Order(MerchantState.newToken().take(10).uppercase(), System.currentTimeMillis(),
            c.field("quantity")?.toInt() ?: 1, StandIn.paise(c.field("amount")))
        orders.getOrPut(mobile) { CopyOnWriteArrayList() }.add(order)
        return StandIn.ok(mapOf("orderNumber" to order.number))
    }
}
