/*
 * Abstract font resource wrapping a PdfObject; subclasses supply the key, encoding, descriptor and
 * name-value accessors, and they are direct unless they override isIndirect.
 */
package font.pdf;

import h10.PdfName;
import h10.PdfObject;
import h10.PdfResourceBase;

public abstract class PdfFontBase extends PdfResourceBase implements PdfComponent {

	public PdfFontBase(PdfObject object, final PdfFontBase self) {
		super(object);
	}

	public abstract PdfObject getKey();
	public abstract PdfComponent getEncoding();
	public abstract void setValue(PdfName name, PdfObject value);
	public abstract PdfName getValue();

	@Override
	public boolean isIndirect() {
		return false;
	}

	public abstract NamedPdfObject getDescriptor();

}
