/*
 * Contract shared by the structure-element classes: role, namespace, support check, and one
 * role-map resolution step.
 */
package app.pdf.tags;

import font.pdf.NamedPdfObject;

import java.io.Serializable;

public interface StructureElement extends Serializable {
   boolean isUnsupported();

   String getRole();

   NamedPdfObject getNamespace();

   boolean resolveParent();
}
