/*
 * Wraps a dictionary as a resource that always reports itself as direct.
 */
package font.pdf;

import h10.PdfDictionary;
import h10.PdfResourceBase;

public final class PdfBasicObject extends PdfResourceBase {

	public PdfBasicObject(PdfDictionary object) {
		super(object);
	}


	@Override
	public final boolean isIndirect() {
		return false;
	}

}
