/*
 * Immutable holder for one date picker module reference, set at construction.
 */
package app.rn.modules;

public final class PickerState {

    public final DatePickerModule2 picker;

    public PickerState(DatePickerModule2 module) {

        this.picker = module;
    }
}
