/*
 * Stand-in for the bank's remittance service (DMT, the retailer's money transfer; see StandIn.kt): the
 * customers that a retailer serves, looked up by mobile number, and their beneficiaries, held in memory for one
 * run. A test registers a customer as the world outside the app does (POST standin/dmt-customers, JSON
 * mobile, name, and a beneficiary's beneName, beneAccount, beneIfscCode, beneBankName; its answer also lists the
 * IFSCs that the customer's IMPS checks asked about). A multiple transfer's parts are sent for a known customer.
 */
package stubs.server

import java.util.concurrent.ConcurrentHashMap
import okhttp3.mockwebserver.MockResponse

internal object DmtRoutes {
    class Customer(val mobile: String, val name: String) {
        val beneficiaries = mutableListOf<Map<String, Any?>>()
        val impsChecks = mutableListOf<String?>()
    }

    val customers = ConcurrentHashMap<String, Customer>()

    val routes: Map<String, (Call) -> MockResponse> = mapOf(
        "remittance-services/api/v1/customers/*" to ::lookup,
        "remittance-services/api/v1/customers/*/beneficiaries" to ::beneficiaries,
        "getBankDetailsWithCityRet" to ::bankDirectory,
        "ifscCheckForImpsRet" to ::impsCheck,
        "dmt/v1/multiple-txn" to ::multipleTransfer,
        "standin/dmt-customers" to ::register,
    )

    /** The bank directory that the IFSC search walks: bank, city, branch and its IFSC. */
    class Branch(val bank: String, val bankId: String, val city: String, val name: String, val ifsc: String)

    val branches = listOf(
        Branch("STATE BANK OF INDIA", "SBI", "NEW DELHI", "CONNAUGHT PLACE", "SBIN0000691"),
        Branch("STATE BANK OF INDIA", "SBI", "MUMBAI", "FORT", "SBIN0000300"),
        Branch("PUNJAB NATIONAL BANK", "PNB", "NEW DELHI", "PARLIAMENT STREET", "PUNB0015300"),
    )

    /** One step of the IFSC search (action RETBANKS, CITIES of bankName, BRANCHES of bankName in city), as LookupResponse reads it. */
    private fun bankDirectory(c: Call): MockResponse {
        val bank = c.field("bankName")
        val data: List<Any> = when (c.field("action")) {
            "RETBANKS" -> branches.distinctBy { it.bank }.map {
                mapOf("BankName" to it.bank, "BankId" to it.bankId, "AccMinLength" to "9", "AccMaxLength" to "18",
                    "DefaultIFSC" to "")
            }
            "CITIES" -> branches.filter { it.bank == bank }.map { it.city }.distinct()
            "BRANCHES" -> branches.filter { it.bank == bank && it.city == c.field("city") }
                .map { mapOf("branchName" to it.name, "ifscCode" to it.ifsc) }
            else -> return StandIn.generic("1", "400", "Unknown action")
        }
        return StandIn.json(mapOf("code" to 0, "errorCode" to "0", "messageText" to "", "data" to data))
    }

    /** Whether a branch takes IMPS: the directory's branches do; the check is kept on the customer. */
    private fun impsCheck(c: Call): MockResponse {
        val ifsc = c.field("ifsc")
        customers[c.field("customerId")]?.impsChecks?.add(ifsc)
        return if (branches.any { it.ifsc == ifsc }) StandIn.generic("0", "0", "IMPS is available")
        else StandIn.generic("1", "IMPS01", "IMPS is not available for this branch")
    }

    /** A part of a multiple transfer, sent (GenericResponseDto's code 0), for a customer whom the bank knows. */
    private fun multipleTransfer(c: Call): MockResponse {
        val customerId = c.body.getAsJsonObject("customerInfo")?.get("customerId")?.asString
        return if (customers.containsKey(customerId.orEmpty())) StandIn.generic("0", "0", "Transaction successful")
        else StandIn.generic("1", "DMT404", "Customer is not registered")
    }

    private fun number(c: Call, fromEnd: Int) = c.request.requestUrl!!.pathSegments.let { it[it.size - 1 - fromEnd] }

    /** The customer as AFTResponse reads it: a known DMT customer, or status 1 for a number the bank doesn't know. */
    private fun lookup(c: Call) = StandIn.signedIn(c) {
        val customer = customers[number(c, 0)] ?: return@signedIn StandIn.fail("DMT404", "Customer is not registered")
        StandIn.ok(mapOf("existingDmtCustomer" to true, "existingAftCustomer" to false, "aftEligible" to false,
            "sbaCustomer" to false, "sbaCustFullName" to customer.name))
    }

    /** The customer's beneficiaries, as FetchBeneResponseDTO.BeneData. */
    private fun beneficiaries(c: Call) = StandIn.signedIn(c) {
        val customer = customers[number(c, 1)] ?: return@signedIn StandIn.fail("DMT404", "Customer is not registered")
        StandIn.ok(customer.beneficiaries)
    }

    private fun register(c: Call): MockResponse {
        val mobile = c.field("mobile") ?: return StandIn.fail("400", "mobile missing")
        val customer = customers.getOrPut(mobile) { Customer(mobile, c.field("name").orEmpty()) }
        c.field("beneAccount")?.let { account ->
            customer.beneficiaries.add(mapOf("beneId" to MerchantState.newToken().take(8), "customerId" to mobile,
                "beneName" to c.field("beneName"), "beneAccount" to account, "beneBankName" to c.field("beneBankName"),
                "beneIfscCode" to c.field("beneIfscCode"), "beneMobileNumber" to mobile, "isVerified" to true,
                "beneToken" to MerchantState.newToken()))
        }
        return StandIn.ok(mapOf("customerId" to mobile, "impsChecks" to customer.impsChecks))
    }
}
