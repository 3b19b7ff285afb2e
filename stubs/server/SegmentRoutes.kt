/*
 * Stand-in for the segmentation service (apb-segmentation) that builds the merchant home's server-driven menus:
 * the drawer (hamburger), the bottom bar and the quick icons, as SegmentsResponseDto reads them. Each item's
 * deep link names a module that the app routes (ModuleRouter); the menus are made for the signed-in merchant's
 * customer type, and the profile items only for a merchant (custType MER).
 */
package stubs.server

import okhttp3.mockwebserver.MockResponse

internal object SegmentRoutes {
    val routes: Map<String, (Call) -> MockResponse> = mapOf(
        "apb-segmentation/api/v1/get-segments" to ::segments,
    )

    /** label to the module that its deep link names, in display order */
    private val drawer = listOf("Home" to "home", "View profile" to "view_profile",
        "Transaction history" to "transaction_history", "Bill payment history" to "transaction_history_bbps",
        "Pay bill" to "pay_bill", "Current account" to "CAservices", "Get loan" to "get_loan", "Link QR" to "link_qr",
        "Limits and charges" to "transaction_charges", "Re-KYC" to "syrovex", "Logout" to "logout")
    private val bottomBar = listOf("Home" to "home", "Accept payment" to "accept_payment",
        "Settlements" to "settlements")
    private val quickIcons = listOf("Recharge" to "recharges", "Shop insurance" to "insurance")
    private val merchantOnly = setOf("view_profile", "syrovex")

    private fun segments(c: Call) = StandIn.signedIn(c) { a ->
        fun items(list: List<Pair<String, String>>, firstId: Int) = list
            .filter { a.custType == "MER" || it.second !in merchantOnly }
            .mapIndexed { i, (label, module) ->
                mapOf("id" to (firstId + i).toString(), "displayOrder" to i.toString(), "label" to label,
                    "title" to label, "deepLink" to "apbmerchant://$module", "type" to "native")
            }
        StandIn.ok(mapOf("code" to "0", "isDefaultSegment" to false, "hamburgerList" to items(drawer, 100),
            "bottomBarList" to items(bottomBar, 200), "quickIconList" to items(quickIcons, 300),
            "bannerList" to emptyList<Any>()))
    }
}
