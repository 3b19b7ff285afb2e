/*
 * Function type that builds a SimManager from a Context.
 */
package sim.device

import android.content.Context

typealias SimManagerFactory = (Context) -> SimManager;
