/*
 * Tracks a working position in a writer's tag tree: the tree itself, a root reference, a pointer
 * and the namespace currently in force. The copy constructor shares the same tree, pointer and
 * namespace objects with the source rather than duplicating them. Both constructors require the
 * element they check to pass checkHasParent and throw PdfException otherwise. setParentIfAbsent
 * links an element to a parent dictionary under the P key only when no parent is recorded yet.
 * getValidatedElement gives the current element an indirect reference in the tree's document the
 * first time one is needed.
 */
package app.pdf.tags;

import com.itextpdf.kernel.PdfException;

import font.pdf.NamedPdfObject;
import font.pdf.PdfFontBase;

import h10.PdfDictionary;
import pdf.PdfIndirectReference;
import h10.PdfName;
import h10.PdfObject;
import pdf.PdfPointer;
import h10.PdfWriter;

public final class StructureTreeContext {
   public final TagTree tagTree;
   public PdfIndirectReference rootReference;
   public PdfPointer pointer;
   public NamedPdfObject currentNamespace;

   public StructureTreeContext(PdfWriter writer) {
      this.tagTree = writer.getTagTree();
      this.checkHasParent(this.tagTree.getRootElement());
      this.tagTree.getClass();
      this.currentNamespace = null;
   }

   /**
    * Returns true when the element's parent is, or has just become, this dictionary; an element
    * already pointing at a different parent is left alone and gives false.
    */
   public static boolean setParentIfAbsent(PdfDictionary parent, PdfFontBase element) {
      PdfDictionary elementDictionary = (PdfDictionary)element.pdfObject;
      PdfName parentKey = PdfName.P;
      PdfObject existing = elementDictionary.lookup(parentKey, true);
      if (existing == null) {
         // The stored value is the parent's indirect reference, while the comparison below uses
         // the dictionary itself.
         element.setValue(parentKey, parent.indirectReference);
         existing = parent;
      }

      return parent.equals(existing);
   }

   public final PdfFontBase getValidatedElement() {
      PdfFontBase element = this.getCurrentElement();
      // Only an element without an indirect reference is registered in the document, so repeated
      // calls do not create it twice.
      if (((PdfDictionary)element.pdfObject).indirectReference == null) {
         element.makeIndirect(this.tagTree.document);
      }

      return element;
   }

   public final PdfFontBase getCurrentElement() {
      throw null;
   }

   public final void checkHasParent(PdfFontBase element) {
      // A null getEncoding result is treated as a missing parent and rejected with PdfException.
      if (element.getEncoding() == null) {
         throw new PdfException("StructureElement shall contain parent object.");
      }
   }

   public StructureTreeContext(StructureTreeContext other) {
      this.tagTree = other.tagTree;
      this.checkHasParent(other.getCurrentElement());
      this.rootReference = other.rootReference;
      this.pointer = other.pointer;
      this.currentNamespace = other.currentNamespace;
   }
}
