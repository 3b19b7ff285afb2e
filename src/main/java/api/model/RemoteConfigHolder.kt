package api.model

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** The remote config client of the retailer module, set up by RetailerModuleInitializer. */
object RemoteConfigHolder {
    @JvmStatic
    var remoteConfig: FirebaseRemoteConfig? = null
}
