/*
 * Collects integer-valued mappings as value-to-code-bytes entries, along with the declared code
 * ranges. buildCodeMap then inverts the mappings into a table from the packed code to the value.
 * It must run after all mappings are added, since it only reads charMap as it stands at that
 * moment.
 */
package crypto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.common2.SimpleHashtable;

public final class SingleByteCMap extends CMapBase {
	public final HashMap charMap = new HashMap();
	/**
	 * Flat list holding two entries per range: the start byte array, then the end byte array.
	 */
	public final ArrayList codeRanges = new ArrayList();
	public SimpleHashtable codeMap;

	@Override
	public final void addMapping(String st, CMapValue mapValue) {
		if (mapValue.type == CMapValue.inte) {
			byte[] bytes = toBytes(st);
			charMap.put(((Integer) mapValue.value).intValue(), bytes);
		}
	}

	@Override
	public final void addCodeRange(byte[] a, byte[] b) {
		codeRanges.add(a);
		codeRanges.add(b);
	}

	// packs each code's bytes into an int and maps it to the code
	public final void buildCodeMap() {
		// Each call replaces codeMap with a fresh table.
		SimpleHashtable codeMap = new SimpleHashtable(charMap.size());
		this.codeMap = codeMap;
		for (Iterator it = charMap.keySet().iterator(); it.hasNext();) {
			int code = ((Integer) it.next()).intValue();
			byte[] bytes = (byte[]) charMap.get(code);
			// Bytes 01 02 pack to 0x0102 = 258; codes longer than four bytes keep only their last
			// four.
			int r = 0;
			for (int i = 0, n = bytes.length; i < n; i++) {
				r <<= 8;
				r |= bytes[i] & 0xFF;
			}
			codeMap.put(r, code);
		}
	}
}
