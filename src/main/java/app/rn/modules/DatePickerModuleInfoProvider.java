/*
 * Declares one React Native module named RNDatePicker, with that name also as its class name, in a
 * new map built on each call.
 */
package app.rn.modules;

import com.facebook.react.module.model.ReactModuleInfo;

import java.util.HashMap;
import java.util.Map;

import com.facebook.react.module.model.ReactModuleInfoProvider;

public final class DatePickerModuleInfoProvider implements ReactModuleInfoProvider {
    @Override
    public final Map getReactModuleInfos() {
        HashMap map = new HashMap<>();
        map.put("RNDatePicker", new ReactModuleInfo("RNDatePicker", "RNDatePicker", false, false, false, false));
        return map;
    }
}
