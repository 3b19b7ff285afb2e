/*
 * Supplies React Native with this app's native modules. createNativeModules builds a new list of
 * seven bridge instances, each constructed with the context it receives, and createViewManagers
 * adds no custom views.
 */
package app.splash2

import com.facebook.react.ReactPackage
import com.pridelor.merchant.reactnative.bridge.NetworkBridge
import com.pridelor.merchant.reactnative.bridge.RNAPBUtilityBridge
import com.pridelor.merchant.reactnative.bridge.RNUtilsBridge
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class BridgePackage : ReactPackage {

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        val modules: MutableList<NativeModule> = ArrayList()
        modules.add(NetworkBridge(reactContext))
        modules.add(RNAPBUtilityBridge(reactContext))
        modules.add(RNUtilsBridge(reactContext))
        // Fully qualified names are required here because these classes share simple names with
        // the imported RNUtilsBridge and NetworkBridge; both sets go into the same list.
        modules.add(com.zalmevex.apblib.reactnative.bridge.RNUtilsBridge(reactContext))
        modules.add(com.zalmevex.apblib.reactnative.bridge.NetworkBridge(reactContext))
        modules.add(com.zalmevex.apblib.reactnative.bridge.APBUtilityBridge(reactContext))
        modules.add(
            com.zalmevex.apblib.reactnative.bridge.RNFirebaseAnalyticsBridge(
                reactContext
            )
        )
        return modules
    }

    override fun createViewManagers(
        reactContext: ReactApplicationContext
    ): List<ViewManager<*, *>> {
        // An empty list means this package contributes no native UI components.
        return emptyList()
    }

}
