/*
 * A tree node that carries its own RoleNode, built from the given role name, and is both the
 * TagProvider and the PropertyMap that getArtifactState reads. Of all property keys it keeps only
 * 109, in the state field, so getArtifactState can cache its result here and decide from the
 * node's own role.
 */
package tagging;

import app.pdf.tags.RoleNode;
import app.render.PropertyMap;

public final class TaggedNode implements TagProvider, PropertyMap {

    public final RoleNode structTag;

    public Object state;

    public TaggedNode(final String roleName) {
        this.structTag = new RoleNode(roleName);
    }

    @Override
    public final RoleNode getStructTag() {
        return this.structTag;
    }

    @Override
    public final boolean hasProperty(final int property) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object getProperty(final int property) {
        // Any key other than 109 reads as null.
        return property == 109 ? this.state : null;
    }

    @Override
    public final void removeProperty(final int property) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object getDefaultProperty(final int property) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void setProperty(final int property, final Object value) {
        // Writes to any other key are ignored.
        if (property == 109) {
            this.state = value;
        }
    }

}
