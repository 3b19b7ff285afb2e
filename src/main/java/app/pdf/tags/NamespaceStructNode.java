package app.pdf.tags;

import font.pdf.NamedPdfObject;
import font.pdf.PdfNameFactory;
import font.pdf.StandardNamespaces;

import h10.PdfArray;
import h10.PdfDictionary;
import h10.PdfName;
import h10.PdfObject;
import h10.PdfWriter;

import java.util.Set;

public final class NamespaceStructNode implements StructureElement {
   public PdfName name;
   public NamedPdfObject namespace;

   public NamespaceStructNode(String role, NamedPdfObject namespace, PdfWriter writer) {
      this.name = PdfNameFactory.getStandardName(role);
      this.namespace = namespace;
      Set knownNamespaces = StandardNamespaces.namespaces;
      writer.getClass();
      throw null;
   }

   @Override
   public final boolean isUnsupported() {
      // Any role in the MathML namespace counts as supported, without checking the role itself.
      return !this.hasSsnNamespace() && !"http://www.w3.org/1998/Math/MathML".equals(this.namespaceName());
   }

   private String namespaceName() {
      return this.namespace == null ? "http://iso.org/pdf/ssn" : this.namespace.getName();
   }

   /**
    * True only when the namespace URI equals one of the two standard URIs and the role is listed
    * in that same namespace; a role listed only under the other one gives false.
    */
   public final boolean hasSsnNamespace() {
      String role = this.name.getValue();
      boolean namespaceMatches = "http://iso.org/pdf/ssn".equals(this.namespaceName());
      boolean notFound = false;
      boolean inPdfSsn = notFound;
      if (namespaceMatches) {
         inPdfSsn = notFound;
         if (StandardNamespaces.isRoleInNamespace(role, "http://iso.org/pdf/ssn")) {
            inPdfSsn = true;
         }
      }

      namespaceMatches = "http://iso.org/pdf2/ssn".equals(this.namespaceName());
      notFound = false;
      boolean inPdf2Ssn = notFound;
      if (namespaceMatches) {
         inPdf2Ssn = notFound;
         if (StandardNamespaces.isRoleInNamespace(role, "http://iso.org/pdf2/ssn")) {
            inPdf2Ssn = true;
         }
      }

      return inPdfSsn || inPdf2Ssn;
   }

   @Override
   public final String getRole() {
      return this.name.getValue();
   }

   @Override
   public final NamedPdfObject getNamespace() {
      return this.namespace;
   }

   @Override
   public final boolean resolveParent() {
      // The role map comes from the namespace dictionary's RoleMapNS entry; with a null namespace
      // there is no map and the method returns false.
      PdfDictionary roleMap = this.namespace == null ? null : ((PdfDictionary)this.namespace.pdfObject).getAsDictionary(PdfName.RoleMapNS);
      PdfObject mapped = null;
      if (roleMap != null) {
         mapped = roleMap.lookup(this.name, true);
      }

      // An unmapped role returns false and leaves the name and namespace as they were.
      if (mapped == null) {
         return false;
      } else {
         boolean resolved = true;
         PdfName mappedName = null;
         // A plain name mapping replaces the role and clears the namespace, which then stands for
         // the default namespace.
         if (mapped.isName()) {
            this.name = (PdfName)mapped;
            this.namespace = null;
         } else if (mapped.isArray()) {
            PdfArray mapping = (PdfArray)mapped;
            PdfDictionary mappedNamespace;
            // An array mapping needs at least two items, a name then a namespace dictionary; a
            // shorter array leaves both null and fails.
            if (mapping.size() > 1) {
               mappedName = mapping.getNameAt(0);
               mappedNamespace = mapping.getDictionaryAt(1);
            } else {
               mappedNamespace = null;
            }

            if (mappedName == null || mappedNamespace == null) {
               resolved = false;
            }

            // The name and namespace are replaced together and only on success, so a malformed
            // mapping changes nothing.
            if (resolved) {
               this.name = mappedName;
               this.namespace = new NamedPdfObject(mappedNamespace);
            }
         } else {
            // A mapping that is neither a name nor an array is rejected.
            resolved = false;
         }

         return resolved;
      }
   }
}
