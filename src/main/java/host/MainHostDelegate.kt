package host

import android.app.Application
import app.react.CurrAccFaceAuthPackage
import app.react.NativeModulesPackage
import app.react.PromoterReactPackage
import app.rn.modules.NativeModulePackage
import app.splash2.BridgePackage
import com.facebook.react.ReactPackage
import com.facebook.react.defaults.DefaultReactNativeHost
import com.facebook.react.shell.MainReactPackage

/**
 * The app's React Native host (MainApplication.getReactNativeHost): the bundled
 * index.android.bundle with its "index" module, no developer support, and the packages of the
 * app's native modules in the order the host registers them.
 */
class MainHostDelegate(application: Application) : DefaultReactNativeHost(application) {

    override fun getUseDeveloperSupport(): Boolean = false

    override fun getJSMainModuleName(): String = "index"

    override fun getBundleAssetName(): String = "index.android.bundle"

    override fun getPackages(): List<ReactPackage> = listOf(
        MainReactPackage(),
        NativeModulePackage(3),
        NativeModulePackage(4),
        NativeModulePackage(6),
        NativeModulePackage(0),
        NativeModulePackage(1),
        NativeModulePackage(8),
        NativeModulePackage(7),
        NativeModulePackage(2),
        NativeModulePackage(5),
        BridgePackage(),
        NativeModulesPackage(),
        PromoterReactPackage(),
        CurrAccFaceAuthPackage()
    )
}
