/*
 * Gives access to an Observable source through the getSource method.
 */
package app.queue;

import reactive.Observable;

public interface SourceProvider {
    Observable getSource();
}
