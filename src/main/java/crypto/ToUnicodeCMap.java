/*
 * Holds a map from a one- or two-byte character code to the UTF-16 chars it stands for, filled
 * through mapRange and addMapping. toIntMap and toReverseMap keep only codes that map to a single
 * char. They build code-to-char and char-to-code tables from the map. EMPTY wraps an immutable
 * empty map, so it can be read, but adding a mapping to it would throw.
 */
package crypto;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.common2.SimpleHashtable;
import app.logging.ApbLogger;

public final class ToUnicodeCMap extends CMapBase {
	public final Map toUnicodeMap;

	public static char[] toChars(byte[] bytes) {
		// Pairs bytes big-endian into chars, e.g. 00 41 gives 'A'; an even byte count is expected.
		char[] carr = new char[bytes.length / 2];
		for (int i = 0; i < bytes.length; i += 2) {
			carr[i / 2] = (char) (((bytes[i] & 0xFF) << 8) + (bytes[i + 1] & 0xFF));
		}
		return carr;
	}

	@Override
	public final void addMapping(String st, CMapValue mapValue) {
		if (st.length() == 1) {
			char[] val = toChars((byte[]) mapValue.value);
			// The key for a one-byte code is the byte value itself.
			int key = st.charAt(0);
			toUnicodeMap.put(key, val);
		} else if (st.length() == 2) {
			char[] val = toChars((byte[]) mapValue.value);
			// A two-byte code is packed big-endian, e.g. chars 01 02 give 258.
			int key = (st.charAt(0) << 8) + st.charAt(1);
			toUnicodeMap.put(key, val);
		} else {
			// Longer codes are logged and get no entry.
			ApbLogger.getLogger(ToUnicodeCMap.class).warn("ToUnicode CMap more than 2 bytes not supported.");
		}
	}

	public final SimpleHashtable toIntMap() {
		SimpleHashtable r = new SimpleHashtable();
		for (Iterator it = toUnicodeMap.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			// Only codes that map to exactly one char are kept; for those the loop below never
			// runs and val is just that char.
			if (((char[]) entry.getValue()).length == 1) {
				int key = (Integer) entry.getKey();
				int val = 0;
				char[] carr = ((char[]) entry.getValue());
				for (int i = 0; i < carr.length - 1; i++) {
					val += carr[i];
					val <<= 8;
				}
				val += carr[carr.length - 1];
				r.put(key, val);
			}
		}
		return r;
	}

	public final HashMap toReverseMap() {
		HashMap r = new HashMap();
		for (Iterator it = toUnicodeMap.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			if (((char[]) entry.getValue()).length == 1) {
				int val = 0;
				char[] carr = ((char[]) entry.getValue());
				for (int i = 0; i < carr.length - 1; i++) {
					val += carr[i];
					val <<= 8;
				}
				val += carr[carr.length - 1];
				// If several codes map to the same char, the one iterated last wins, and HashMap
				// iteration order is not fixed.
				r.put(val, entry.getKey());
			}
		}
		return r;
	}

	public final char[] getChars(int charCode) {
		// Returns null when the code has no mapping.
		return (char[]) toUnicodeMap.get(charCode);
	}

	public ToUnicodeCMap() {
		toUnicodeMap = new HashMap();
	}

	/**
	 * The int argument only selects this constructor; the map is immutable and empty.
	 */
	public ToUnicodeCMap(int x) {
		toUnicodeMap = Collections.emptyMap();
	}

	public static final ToUnicodeCMap EMPTY = new ToUnicodeCMap(0);

}
