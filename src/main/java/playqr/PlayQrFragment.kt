package playqr

import com.zalmevex.apblib.vehicleinsurance.fragment.InsuranceWebViewProducts

/**
 * The lending (home loans) web page of APBActivity 1305, hosted like the product web pages from
 * the url, keypad and js_interface arguments.
 */
class PlayQrFragment : InsuranceWebViewProducts()
