/*
 * Builds a lookup array indexed by OptionInfo.ModuleType ordinal once, when the class loads. BANK
 * maps to 1, BILLERREFRENCEVALUE maps to 2, and every other constant stays 0.
 */
package com.zalmevex.apblib.formbuilder.view;

public abstract class ModuleTypeSwitchMap {
    public static final int[] $SwitchMap$com$airtel$apblib$formbuilder$view$OptionInfo$ModuleType = new int[OptionInfo.ModuleType.values().length];

    static {
        // If a constant is missing at run time, its NoSuchFieldError is swallowed and that slot
        // stays 0.
        try {
            $SwitchMap$com$airtel$apblib$formbuilder$view$OptionInfo$ModuleType[OptionInfo.ModuleType.BANK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$airtel$apblib$formbuilder$view$OptionInfo$ModuleType[OptionInfo.ModuleType.BILLERREFRENCEVALUE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
