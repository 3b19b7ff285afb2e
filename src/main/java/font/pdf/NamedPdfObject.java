/*
 * Dictionary-backed resource that is made indirect when constructed and always reports itself as
 * indirect; getName reads its font name.
 */
package font.pdf;

import h10.PdfDictionary;
import h10.PdfName;
import h10.PdfResourceBase;
import h10.PdfStringObject;

public final class NamedPdfObject extends PdfResourceBase  {

	public NamedPdfObject(PdfDictionary object) {
		super(object);
		ensureIndirect();
	}


	public final String getName() {
		PdfStringObject value = ((PdfDictionary) object).getAsString(PdfName.FONT_NAME);
		// Null when the dictionary has no string under PdfName.FONT_NAME.
		return value != null ? value.decodeValue() : null;
	}


	@Override
	public final boolean isIndirect() {
		return true;
	}

}
