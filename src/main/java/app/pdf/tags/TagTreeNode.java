/*
 * Tree node that works through its own StructureTreeContext, copied from the parent's, and
 * attaches child objects to the current structure element's kids. addKid merges the new kid with
 * the existing Kids value and returns this for chaining.
 */
package app.pdf.tags;

import app.request.HelperUtils;

import core.NodeBase;

import font.pdf.PdfBasicObject;
import font.pdf.PdfFontBase;

import h10.PdfDictionary;
import h10.PdfName;
import h10.PdfObject;

import java.util.Collections;

public final class TagTreeNode extends NodeBase {
   public final StructureTreeContext context;

   public TagTreeNode(StructureTreeContext parentContext) {
      super(1);
      this.context = new StructureTreeContext(parentContext);
   }

   public final NodeBase addKid(PdfBasicObject kid) {
      // A null kid is ignored and the node is returned unchanged.
      if (kid == null) {
         return this;
      } else {
         // The existing Kids value is merged with the single new kid, and the result is written
         // under K.
         PdfObject kids = HelperUtils.toMutableStream(this.getStructElem().getKey(), 0, Collections.singletonList(kid), ((PdfDictionary)this.getStructElem().pdfObject).get(PdfName.Kids));
         PdfFontBase structElem = this.getStructElem();
         structElem.getClass();
         structElem.setValue(PdfName.K, kids);
         return this;
      }
   }

   public final PdfFontBase getStructElem() {
      return this.context.getCurrentElement();
   }
}
