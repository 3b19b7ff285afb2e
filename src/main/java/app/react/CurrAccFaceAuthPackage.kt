/*
 * Hands React Native two face-authentication native modules, one for the Kua variant and one for
 * the Aua variant, and no view managers. Both modules are built on the React context that is
 * passed in.
 */
package app.react

import com.ixlevio.data.CurrAccFaceAuthAuaModule
import com.ixlevio.data.CurrAccFaceAuthKuaModule
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.facebook.react.ReactPackage

class CurrAccFaceAuthPackage : ReactPackage {
    
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        // A new list is built on each call, so each module instance belongs to the context given
        // for that call.
        return arrayListOf(
            CurrAccFaceAuthKuaModule(reactContext),
            CurrAccFaceAuthAuaModule(reactContext)
        )
    }
    
    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
        return emptyList()
    }
}
