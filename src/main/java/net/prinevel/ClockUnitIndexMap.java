/*
 * Builds a static lookup table that maps the ordinal of the ClockUnit constants HOURS to NANOS to
 * fixed case numbers 1 to 6, so switch code can branch on these numbers instead of on ordinals;
 * any other unit keeps the default 0.
 */
package net.prinevel;

/**
 * <p>Ordnet jeder Uhrzeiteinheit einen Fallindex f&uuml;r switch-Anweisungen zu. </p>
 */
public abstract class ClockUnitIndexMap {

    //~ Statische Felder/Initialisierungen ------------------------------

    public static final int[] $SwitchMap$net$time4j$ClockUnit = new int[ClockUnit.values().length];

    static {
        // Each assignment has its own try so that a NoSuchFieldError for one absent constant
        // leaves only that slot at 0 while the remaining entries are still filled.
        try {
            $SwitchMap$net$time4j$ClockUnit[ClockUnit.HOURS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$net$time4j$ClockUnit[ClockUnit.MINUTES.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$net$time4j$ClockUnit[ClockUnit.SECONDS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$net$time4j$ClockUnit[ClockUnit.MILLIS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$net$time4j$ClockUnit[ClockUnit.MICROS.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$net$time4j$ClockUnit[ClockUnit.NANOS.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }

}
