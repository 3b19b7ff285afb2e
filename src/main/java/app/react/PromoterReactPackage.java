/*
 * Registers the app's native modules with React Native. The package contributes no view managers;
 * it builds one instance of each module from the supplied ReactApplicationContext and returns them
 * in a list that React Native exposes to JavaScript.
 */
package app.react;

import com.ixlevio.CurrAccModule;
import com.ixlevio.MerchantPromoterModule;
import com.ixlevio.SimBindingModule;
import com.ixlevio.TextToSpeechModule;
import com.ixlevio.combinePromoterModule;
import com.ixlevio.data.PromoterFaceAuthAuaModule;
import com.ixlevio.data.PromoterFaceAuthKuaModule;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactApplicationContext;
import com.promoterLocation.PromoterLocationModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;


public final class PromoterReactPackage implements ReactPackage {

    public PromoterReactPackage() {
    }

    @Override
    public final List createViewManagers(ReactApplicationContext reactContext) {
        // An empty list, so this package adds no native UI components.
        return Collections.emptyList();
    }

    @Override
    public final List createNativeModules(ReactApplicationContext reactContext) {
        // Each call builds fresh module instances; the list is raw-typed, so nothing here checks
        // that its elements are native modules.
        List modules = new ArrayList<>();
        new SimBindingModule(reactContext);
        modules.add(new MerchantPromoterModule(reactContext));
        modules.add(new CurrAccModule(reactContext));
        modules.add(new combinePromoterModule(reactContext));
        modules.add(new TextToSpeechModule(reactContext));
        modules.add(new SimBindingModule(reactContext));
        modules.add(new PromoterLocationModule(reactContext));
        modules.add(new PromoterFaceAuthKuaModule(reactContext));
        modules.add(new PromoterFaceAuthAuaModule(reactContext));
        return modules;
    }

}
