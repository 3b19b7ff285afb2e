/*
 * Exposes one React Native library per instance, with variant choosing which one for native
 * modules, view managers, getModule lookups and the module info provider. React Native reads names
 * from the info provider and then calls getModule with each name it needs. For a module to load,
 * the name a variant checks in getModule must match the one in that variant's provider. Variant 0
 * also records the React context in a static field that every instance shares.
 */
package app.rn.modules

import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.uimanager.ViewManager
import com.henninghall.date_picker.DatePickerPackage
import com.imagepicker.ImagePickerPackage
import com.oblador.vectoricons.VectorIconsPackage
import com.reactcommunity.rndatetimepicker.TimePickerModule
import com.reactnativecommunity.geolocation.GeolocationPackage
import com.reactnativecommunity.webview.RNCWebViewManager
import com.reactnativecommunity.webview.RNCWebViewModule
import com.reactnativecompressor.CompressorModule
import com.th3rdwave.safeareacontext.SafeAreaContextModule
import com.th3rdwave.safeareacontext.SafeAreaProviderManager
import com.th3rdwave.safeareacontext.SafeAreaViewManager
import com.zoontek.rnpermissions.RNPermissionsModule
import com.facebook.react.TurboReactPackage
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.module.model.ReactModuleInfoProvider
import java.util.Arrays

class NativeModulePackage(@JvmField val variant: Int) : TurboReactPackage() {

    /**
     * This static slot is written by variant 0 whenever it creates view managers or the
     * RNDatePicker module. The latest context overwrites the previous one, and the slot stays null
     * until one of those calls runs.
     */
    companion object {
        @JvmField
        var reactContext: ReactApplicationContext? = null
    }

    /**
     * Variant 0 also returns its date picker module on this eager path. The !! throws if the date
     * picker package returns no module for that name. Other variants use TurboReactPackage's
     * default.
     */
    override fun createNativeModules(reactContext2: ReactApplicationContext): List<NativeModule> {
        when (variant) {
            0 -> {
                val arrayList = ArrayList<NativeModule>()
                arrayList.add(DatePickerPackage().getModule("RNDatePicker", reactContext2)!!)
                return arrayList
            }
            else -> return super.createNativeModules(reactContext2)
        }
    }

    override fun createViewManagers(reactContext2: ReactApplicationContext): List<ViewManager<*, *>> {
        when (variant) {
            0 -> {
                // The context is stored here as well as in getModule, so whichever of the two runs
                // first fills the shared context.
                reactContext = reactContext2
                return DatePickerPackage().createViewManagers(reactContext2) as List<ViewManager<*, *>>
            }
            5 -> {
                val arrayList = ArrayList<ViewManager<*, *>>()
                arrayList.add(RNCWebViewManager())
                return arrayList
            }
            // Only variants 0, 5 and 7 supply their own view managers.
            7 -> return listOf<ViewManager<*, *>>(SafeAreaProviderManager(), SafeAreaViewManager())
            else -> return super.createViewManagers(reactContext2)
        }
    }

    /**
     * Returns null for any name the variant does not own, which tells React Native this package
     * has no such module. Matching is exact and case-sensitive.
     */
    override fun getModule(name: String, rea: ReactApplicationContext): NativeModule? {
        when (variant) {
            0 -> {
                val timePickerModule: ReactContextBaseJavaModule?
                if (name == "RNDatePicker") {
                    reactContext = rea
                    timePickerModule = DatePickerPackage().getModule(name, rea) as ReactContextBaseJavaModule?
                } else {
                    timePickerModule = null
                }
                return timePickerModule
            }
            1 -> {
                if (name == "ImagePicker") {
                    return ImagePickerPackage().getModule(name, rea)
                }
                return null
            }
            2 -> {
                if (name == "RNVectorIcons") {
                    return VectorIconsPackage().getModule(name, rea)
                }
                return null
            }
            3 -> {
                // Variant 3 serves two names: RNCDatePicker returns at once, RNCTimePicker fills
                // module, and anything else leaves module null.
                var module: ReactContextBaseJavaModule? = null
                if (name == "RNCDatePicker") {
                    return com.reactcommunity.rndatetimepicker.DatePickerModule(rea)
                }
                if (name == "RNCTimePicker") {
                    module = TimePickerModule(rea)
                }
                return module
            }
            4 -> {
                if (name == "RNCGeolocation") {
                    return GeolocationPackage().getModule(name, rea)
                }
                return null
            }
            5 -> {
                if (name == "RNCWebViewModule") {
                    return RNCWebViewModule(rea)
                }
                return null
            }
            6 -> {
                if (name == "Compressor") {
                    return CompressorModule(rea)
                }
                return null
            }
            7 -> {
                if (name == "RNCSafeAreaContext") {
                    return SafeAreaContextModule(rea)
                }
                return null
            }
            else -> {
                // Every variant outside 0 to 7 serves the permissions module.
                if (name == "RNPermissions") {
                    return RNPermissionsModule(rea)
                }
                return null
            }
        }
    }

    override fun getReactModuleInfoProvider(): ReactModuleInfoProvider {
        when (variant) {
            // Variants 1 to 6 pass variant minus one to PackageModuleInfos, and any value above 7
            // passes 7. Variants 0 and 7 build their own provider.
            0 -> return DatePickerModuleInfoProvider()
            1 -> return com.imagepicker.PackageModuleInfos(0)
            2 -> return com.imagepicker.PackageModuleInfos(1)
            3 -> return com.imagepicker.PackageModuleInfos(2)
            4 -> return com.imagepicker.PackageModuleInfos(3)
            5 -> return com.imagepicker.PackageModuleInfos(4)
            6 -> return com.imagepicker.PackageModuleInfos(5)
            7 -> {
                // Variant 7 builds its info by reading the ReactModule annotation on the safe area
                // module class. If the annotation is absent, the map stays empty and no module is
                // reported.
                val classArr = arrayOf<Class<*>>(SafeAreaContextModule::class.java)
                val hashMap = HashMap<String, ReactModuleInfo>()
                val moduleClass = classArr[0]
                val annotation = moduleClass.getAnnotation(ReactModule::class.java)
                if (annotation != null) {
                    val key = annotation.name
                    val moduleName = annotation.name
                    val className = moduleClass.name
                    val needsEagerInit = annotation.needsEagerInit
                    annotation.hasConstants
                    val isCxxModule = annotation.isCxxModule
                    // The entry is keyed and named by the annotation's name, allows overriding an
                    // existing module, and is marked as not a turbo module. needsEagerInit and
                    // isCxxModule come from the annotation.
                    hashMap[key] = ReactModuleInfo(moduleName, className, true, needsEagerInit, isCxxModule, false)
                }
                // The lambda returns the same map on every call; the map is built once, when the
                // provider is requested.
                return ReactModuleInfoProvider { hashMap }
            }
            else -> return com.imagepicker.PackageModuleInfos(7)
        }
    }
}
