package partner

import com.zalmevex.apblib.vehicleinsurance.fragment.InsuranceWebViewProducts

/**
 * The insurance POS partner training page (APBActivity 1522, key POSI). It is hosted like the
 * other insurance product pages, from the url, keypad, js_interface, clear_cache and from
 * arguments that APBActivity sets.
 */
class PartnerTrainingFragment : InsuranceWebViewProducts()
