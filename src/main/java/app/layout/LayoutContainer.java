package app.layout;

import app.render.PropertyStore;
import com.itextpdf.layout.renderer.j;

import java.util.ArrayList;

/**
 * Element that holds child elements and builds the renderer tree for itself and its children.
 */
public abstract class LayoutContainer extends PropertyStore implements LayoutNode {
    public j renderer;
    public final ArrayList children = new ArrayList<>();

    @Override
    final public boolean hasProperty(int property) {
        return containsProperty(property);
    }

    @Override
    final public Object getProperty(int property) {
        return properties.get(property);
    }

    /**
     * Builds this node's renderer, then recursively builds one for each child in list order and
     * passes each to the parent's r().
     */
    public final j buildRenderer() {
        j parent = renderer;
        // A stored renderer takes priority over createRenderer(). The field is replaced by
        // whatever a() returns.
        if (parent != null) {
            // A prepared renderer is used once; the next one is kept for the following call.
            renderer = parent.a();
        } else {
            parent = createRenderer();
        }

        for (LayoutNode child : (ArrayList<LayoutNode>) children) {
            // The cast requires every child to be a LayoutContainer. Any other LayoutNode throws
            // ClassCastException.
            j childRender = ((LayoutContainer)child).buildRenderer();
            parent.r(childRender);
        }
        return parent;
    }

    public abstract j createRenderer ();
}
