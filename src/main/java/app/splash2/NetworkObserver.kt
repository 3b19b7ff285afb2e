package app.splash2

import androidx.lifecycle.Observer
import com.pridelor.merchant.utils.InternetConnectivityLiveData

/**
 * A single shared instance. Observing with it keeps the LiveData active without reacting to
 * changes.
 */
object NetworkObserver : Observer<InternetConnectivityLiveData.NetworkSecurity> {
    override fun onChanged(it: InternetConnectivityLiveData.NetworkSecurity) {
        // Changes are observed but not acted upon
    }
}
