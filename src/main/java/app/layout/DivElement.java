/*
 * Element tagged with the "Div" role that creates its role node once, caches it in model and
 * builds an h renderer for itself.
 */
package app.layout;

import app.pdf.tags.RoleNode;
import com.itextpdf.layout.renderer.h;
import com.itextpdf.layout.renderer.j;

final public class DivElement extends ElementBase {
    public RoleNode model;

    @Override
    public final RoleNode getStructTag() {
        if (model == null)
            model = new RoleNode("Div");
        return model;
    }

    @Override
    public final j createRenderer() {
        return new h(this);
    }
}
