/*
 * Declares two operations: resolving a key path into an accumulator list at a given depth, and
 * setting a value through a ValueCallback.
 */
package lottie;

import java.util.ArrayList;

public interface KeyPathListener {

    void resolveKeyPath(PropertyPath keyPath, int depth, ArrayList accumulator, PropertyPath currentPath);

    void setValue(callbacks.ValueCallback d, Object v);
}
