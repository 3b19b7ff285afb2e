/*
 * Declares no methods of its own and holds only a TraceCallback obtained once when the class
 * loads.
 */
package perf;

import appstate.StartListener;

import perflog.TraceCallback;

public final class PerfCallback implements StartListener {

    public static final TraceCallback logger = TraceCallback.getInstance();

    public PerfCallback() {

    }
}
