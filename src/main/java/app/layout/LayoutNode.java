/*
 * Marker interface for layout nodes that adds nothing to the PropertyMap contract.
 */
package app.layout;

import app.render.PropertyMap;

public interface LayoutNode extends PropertyMap {
}
