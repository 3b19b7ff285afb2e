package prime

import com.zalmevex.apblib.vehicleinsurance.fragment.InsuranceWebViewProducts

/**
 * The Prime web page of APBActivity 2092, hosted like the product web pages from its only
 * argument, the url.
 */
class PrimeWebFragment : InsuranceWebViewProducts()
