package app.pdf.tags;

import font.pdf.NamedPdfObject;
import font.pdf.PdfNameFactory;
import font.pdf.StandardNamespaces;

import h10.PdfName;
import h10.PdfWriter;

public final class SsnStructNode implements StructureElement {
   public PdfName name;

   public SsnStructNode(String role, PdfWriter writer) {
      this.name = PdfNameFactory.getStandardName(role);
      writer.getClass();
      throw null;
   }

   @Override
   public final boolean isUnsupported() {
      // XOR with true negates, so any role outside that namespace is unsupported.
      return isSsn() ^ true;
   }

   public final boolean isSsn() {
      return StandardNamespaces.isRoleInNamespace(this.name.getValue(), "http://iso.org/pdf/ssn");
   }

   @Override
   public final String getRole() {
      return this.name.getValue();
   }

   @Override
   public final NamedPdfObject getNamespace() {
      return null;
   }

   @Override
   public final boolean resolveParent() {
      throw null;
   }
}
