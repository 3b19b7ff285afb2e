package com.imagepicker;

import com.facebook.react.module.model.ReactModuleInfo;
import com.facebook.react.module.model.ReactModuleInfoProvider;
import com.oblador.vectoricons.VectorIconsPackage;
import com.reactcommunity.rndatetimepicker.RNDateTimePickerPackage;
import com.reactnativecommunity.geolocation.GeolocationPackage;
import com.reactnativecommunity.webview.RNCWebViewPackage;
import com.zoontek.rnpermissions.RNPermissionsPackage;

import java.util.HashMap;
import java.util.Map;

/**
 * The module infos that NativeModulePackage reports for its variants 1 to 6 and the last one, by index: image picker,
 * vector icons, date-time picker, geolocation, web view, compressor, and (7) permissions. Each is the module
 * package's own list.
 */
public final class PackageModuleInfos implements ReactModuleInfoProvider {

    private final int index;

    public PackageModuleInfos(int index) {
        this.index = index;
    }

    @Override
    public Map<String, ReactModuleInfo> getReactModuleInfos() {
        switch (index) {
            case 0:
                return new ImagePickerPackage().getReactModuleInfoProvider().getReactModuleInfos();
            case 1:
                return new VectorIconsPackage().getReactModuleInfoProvider().getReactModuleInfos();
            case 2:
                return new RNDateTimePickerPackage().getReactModuleInfoProvider().getReactModuleInfos();
            case 3:
                return new GeolocationPackage().getReactModuleInfoProvider().getReactModuleInfos();
            case 4:
                return new RNCWebViewPackage().getReactModuleInfoProvider().getReactModuleInfos();
            case 5: {
                // The compressor's package is not built (see CompressorModule): its one module, by name.
                Map<String, ReactModuleInfo> infos = new HashMap<>();
                infos.put("Compressor", new ReactModuleInfo("Compressor", "Compressor", false, false, false, false));
                return infos;
            }
            default:
                return new RNPermissionsPackage().getReactModuleInfoProvider().getReactModuleInfos();
        }
    }
}
