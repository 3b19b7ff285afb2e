/*
 * Tree node holding one role string, built on NodeBase with the argument 1.
 */
package app.pdf.tags;

import core.NodeBase;

import java.util.ArrayList;

public final class RoleNode extends NodeBase {
   public String role;

   public RoleNode(String role) {
      super(1);
      new ArrayList();
      new ArrayList();
      this.role = role;
   }
}
