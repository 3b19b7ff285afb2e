/*
 * Marker interface that only adds Cloneable, letting implementers use Object.clone.
 */
package app.core2;

public interface Copyable extends Cloneable {
}
