/*
 * Font resource whose constructor starts a new dictionary with Type set to Font and BaseFont set
 * to the reference of the encoding's dictionary, then asks the encoding for its widths. Every
 * accessor it overrides throws UnsupportedOperationException.
 */
package font.pdf;

import h10.PdfDictionary;
import app.pdf.PdfFontEncoding;
import h10.PdfName;
import h10.PdfObject;

public final class FontDictionary extends PdfFontBase {
	public FontDictionary(PdfFontEncoding encoding, PdfFontBase parent) {
		super(new PdfDictionary(), parent);
		PdfDictionary dict = (PdfDictionary) object;
		dict.put(PdfName.TYPE, PdfName.FONT);
		// encoding.object must be a PdfDictionary, since the code casts it and stores only its
		// reference.
		dict.put(PdfName.BASE_FONT, ((PdfDictionary) encoding.object).reference);
		byte[] FirstChar = PdfName.FIRST_CHAR;
		encoding.getWidths();
		throw null;
	}

	@Override
	public PdfObject getKey() {
		throw new UnsupportedOperationException();
	}

	@Override
	public PdfComponent getEncoding() {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setValue(PdfName name, PdfObject value) {
		throw new UnsupportedOperationException();
	}

	@Override
	public PdfName getValue() {
		throw new UnsupportedOperationException();
	}

	@Override
	public NamedPdfObject getDescriptor() {
		throw new UnsupportedOperationException();
	}

}
