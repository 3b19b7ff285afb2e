/*
 * Lets a node report its structure tag as a RoleNode; TagTreeVisitor reads the role from it.
 */
package tagging;

import app.pdf.tags.RoleNode;

public interface TagProvider {

    RoleNode getStructTag();

}
