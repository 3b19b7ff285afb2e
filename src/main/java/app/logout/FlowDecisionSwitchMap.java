/*
 * Maps FlowDecision ordinals to case numbers 1 to 4 so a switch over FlowDecision can branch on
 * ints; any ordinal not set stays 0.
 */
package app.logout;

import com.garnerex.retailer.feature.logout.task.FlowDecision;

/** Maps FlowDecision ordinals to the case numbers used by switches over it. */
public abstract class FlowDecisionSwitchMap {
    public static final int[] $SwitchMap$com$apb$retailer$feature$logout$task$FlowDecision =
            new int[FlowDecision.values().length];

    static {
        // Each entry has its own try, so a constant missing at run time throws NoSuchFieldError,
        // which is swallowed, leaving its slot 0 instead of failing class initialization.
        try {
            $SwitchMap$com$apb$retailer$feature$logout$task$FlowDecision[FlowDecision.BACKNEWFLOWLOGOUT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$apb$retailer$feature$logout$task$FlowDecision[FlowDecision.BACKOLDFLOWLOGOUT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$apb$retailer$feature$logout$task$FlowDecision[FlowDecision.NEWFLOWLOGOUT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$apb$retailer$feature$logout$task$FlowDecision[FlowDecision.OLDFLOWLOGOUT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
