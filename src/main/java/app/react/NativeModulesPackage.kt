/*
 * Supplies React Native with five biometric native modules and no view managers. Every module is
 * constructed with the same React application context that the host passes to createNativeModules.
 */
package app.react

import com.ixlevio.data.NewAgentBioMetricModule
import com.ixlevio.data.NewAuaCurrAccBiometricModule
import com.ixlevio.data.NewBioMetricModule
import com.ixlevio.data.NewCurrAccBiometricKuaModule
import com.ixlevio.data.NewRETBioMetricModule
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.facebook.react.ReactPackage

class NativeModulesPackage : ReactPackage {
    
    /**
     * New instances are created on every call, so a newly created React context gets its own
     * modules and does not reuse ones tied to an earlier context.
     */
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        // Register the biometric modules
        return arrayListOf(
            NewRETBioMetricModule(reactContext),
            NewAgentBioMetricModule(reactContext),
            NewCurrAccBiometricKuaModule(reactContext),      // KUA
            NewAuaCurrAccBiometricModule(reactContext),      // AUA
            NewBioMetricModule(reactContext)
        )
    }
    
    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
        return emptyList()
    }
}
