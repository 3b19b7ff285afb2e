/*
 * Base for walkers over a tree of layout nodes. traverse visits each parent's child list before
 * walking into the children. getArtifactState works out whether an element is tagged as an
 * artifact and can cache the result as property 109. Subclasses supply the element, child-list and
 * artifact handling through the abstract methods.
 */
package tagging;

import com.itextpdf.layout.renderer.b_2;
import com.itextpdf.layout.renderer.j;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import app.pdf.tags.StructureTreeContext;
import app.render.PropertyMap;
import app.layout.LayoutNode;

public abstract class TagTreeVisitor {
    /**
     * Each node's child list goes to visitChildren before any child is walked, and a null list
     * ends that branch. Every child must be a j, or the cast in the loop fails.
     */
    public static void traverse(TagTreeVisitor visitor, j r) {
        ArrayList children = ((b_2 )r).a;
        if (children == null) {
            return;
        }
        visitor.visitChildren(r, children);
        final Iterator it = children.iterator();
        while (it.hasNext()) {
            traverse(visitor, (j) it.next());
        }
    }
    
    public abstract boolean shouldVisit(j r, StructureTreeContext ctxt);
    
    public abstract void visitElement(PropertyMap element);
    
    public abstract void visitChildren(PropertyMap parent, List children);
    
    public abstract void begin();
    
    /**
     * Returns the cached state when property 109 holds one. Otherwise the provider is the element
     * itself if it is a TagProvider, or else field c of a j element if that field is one. A role
     * of exactly "Artifact" marks the state. With updateProperty false, a new state is built on
     * every call and nothing is stored.
     */
    public static ArtifactState getArtifactState(PropertyMap element, boolean updateProperty) {
        ArtifactState artifactState = (ArtifactState) element.getProperty(109);
        if (artifactState == null) {
            final PropertyMap parentElement;
            TagProvider tagProvider;
            if (element instanceof TagProvider) {
                tagProvider = (TagProvider) element;
            }
            else if (element instanceof j && (parentElement = ((b_2 )(j)element).c) instanceof TagProvider) {
                tagProvider = (TagProvider) parentElement;
            }
            else {
                tagProvider = null;
            }
            artifactState = new ArtifactState(tagProvider, element instanceof LayoutNode);
            if (tagProvider != null && "Artifact".equals(tagProvider.getStructTag().role)) {
                artifactState.artifact = true;
            }
            if (updateProperty) {
                element.setProperty(109, artifactState);
            }
        }
        return artifactState;
    }
    
    public abstract List collectChildren(ArtifactState artifactState);
    
    public abstract void flushList(List list);
    
    public abstract void processArtifact(ArtifactState artifactState, HashSet set, boolean b);
}
