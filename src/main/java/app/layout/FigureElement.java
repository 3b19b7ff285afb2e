/*
 * Wraps a FigureObject built from the given source. It sets property 19 to true when constructed,
 * creates its role node only on first request, and renders through k_2.
 */
package app.layout;

import app.figure.FigureObject;
import app.pdf.tags.RoleNode;
import app.source.FigureSource;
import com.itextpdf.layout.renderer.j;
import com.itextpdf.layout.renderer.k_2;
import tagging.TagProvider;

/**
 * Element tagged with the "Figure" role that wraps an object built from its source.
 */
public final class FigureElement extends LayoutContainer implements TagProvider {

    public RoleNode model;

    public final FigureObject processor;

    public FigureElement(FigureSource doc) {
        super();
        processor = new FigureObject(doc);
        // Property 19 is stored at construction, so it is already present before any renderer is
        // built.
        setProperty(19, Boolean.TRUE);
    }

    @Override
    public final RoleNode getStructTag() {
        // The node is created once and then reused, so repeated calls return the same instance.
        if (model == null)
            model = new RoleNode("Figure");
        return model;
    }

    @Override
    public final j createRenderer() {
        return new k_2(this);
    }
}
