package app.rn.modules;

import com.facebook.react.module.model.ReactModuleInfo;

import java.util.HashMap;
import java.util.Map;

import up.a_2;

public final class DatePickerModuleInfoProvider implements a_2 {
    @Override
    public final Map getReactModuleInfos() {
        HashMap map = new HashMap<>();
        map.put("RNDatePicker", new ReactModuleInfo("RNDatePicker", "RNDatePicker", false, false, false, false));
        return map;
    }
}
