/*
 * Hands out PdfName objects by string, preferring the predefined names and otherwise reusing or
 * creating one in a process-wide cache.
 */
package font.pdf;

import java.util.concurrent.ConcurrentHashMap;

import h10.PdfName;
import h10.PdfResourceBase;

public abstract class PdfNameFactory extends PdfResourceBase implements PdfComponent {
	public static final ConcurrentHashMap cache = new ConcurrentHashMap();

	public static PdfName getStandardName(String st) {
		PdfName r;
		// Predefined names come first, so a string found in STATIC_NAMES never enters cache.
		if ((r = (PdfName) PdfName.STATIC_NAMES.get(st)) != null) {
			return r;
		} else if ((r = (PdfName) cache.get(st)) != null) {
			return r;
		} else {
			PdfName name = new PdfName(st);
			cache.put(st, name);
			return name;
		}
	}

	/**
	 * Subclasses start with no wrapped object.
	 */
	protected PdfNameFactory() {
		super(null);
	}

}
